/*
 * Loads ringtones from the server into a RecyclerView and leaves selection and playback to
 * RingtoneAdapter. onCreate attaches the lazily built adapter, then getRingtones checks
 * connectivity, runs the API call on executor.networkIO and hands the outcome back to the main
 * thread, where the body's status_code decides between refreshing the list, a toast or
 * sessionExpire. The tick button calls adapter.setRingtone, and onDestroy stops and releases the
 * adapter's mediaPlayer.
 */
package com.telreno.activity.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.RingtoneAdapter
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.Ringtones
import com.telreno.pojo.RingtonesData

class  Ringtone : BaseAct() {
    /**
     * Passed to the adapter when it is first built; getRingtones clears and refills this same
     * instance instead of assigning a new list.
     */
    private var ringtones =  ArrayList<Ringtones>()
    /**
     * Created on first access, which is the adapter assignment in onCreate; the listener handed in
     * only writes a log line.
     */
    private val adapter: RingtoneAdapter by lazy { RingtoneAdapter(this, ringtones, View.OnClickListener {
        Log.e("TAG", ":cliked ", )

    }) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ringtone)
        findViewById<RecyclerView>(R.id.ringtone_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ringtone_recycler).adapter = adapter
        getRingtones()
        findViewById<ImageView>(R.id.back_icon_ringtone).setOnClickListener {
            super.onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.submit_tick).setOnClickListener {
        adapter.setRingtone()
        }
    }
    private fun getRingtones(){
        Log.e("TAG", "getRingtones: ", )
        // Uses the older NetworkInfo API; a missing service or no active network both count as
        // offline and lead to the toast in the else branch.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected){
            showProgress()
            executor.networkIO.execute {
                try {
                    // execute() blocks, which is why this runs on the networkIO executor and
                    // results go back through runOnUiThread.
                    val execute = api.getRingtones().execute()
                    runOnUiThread {
                        hideProgress()
                        Log.e("TAG", "getUserData: " + execute)
                        if (execute.isSuccessful){
                            // The branch follows status_code inside the body, not the HTTP code; a
                            // response that fails at HTTP level only hides the progress indicator
                            // and shows nothing.
                            when(execute.body()?.status_code){
                                200 ->{
                                    ringtones.clear()
                                    ringtones.addAll((execute.body() as? BaseResponse<RingtonesData>)?.data?.ringtones!!)
                                    adapter.notifyDataSetChanged()
                                    Log.e("TAG", "getUserData: " + ringtones)
                                }
                                401 ->{
                                    Toast.makeText(this@Ringtone, (execute.body() as? BaseResponse<RingtonesData>)?.message?:"", Toast.LENGTH_SHORT).show()
                                }
                                301 ->{
                                    sessionExpire(this@Ringtone)
                                }

                                else -> {
                                    Toast.makeText(this@Ringtone, (execute.body() as? BaseResponse<RingtonesData>)?.message?:"", Toast.LENGTH_SHORT).show()
                                }

                            }
                        }
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread {
                        hideProgress()
                        // Any exception from the call or parsing ends here; its message is shown,
                        // and the no-network string only when it has none.
                        Toast.makeText(this@Ringtone, e.localizedMessage ?: getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        else {
            Toast.makeText(this,
                getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. calls skip both steps when the adapter has no mediaPlayer, so leaving the screen
        // with no preview played is fine.
        adapter.mediaPlayer?.stop()
        adapter.mediaPlayer?.release()

    }
}
