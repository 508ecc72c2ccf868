/*
 * Shows a screen of language names with flags in two vertical lists, with a header that switches
 * between a title bar and a search field. onCreate binds the views, gives both lists the same
 * data, and wires the search, close and back icons. The search and close handlers undo each other,
 * so the header moves between two states.
 */
package com.telreno.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.adapter.LanguageAdapter

class Language : BaseAct() {
    private lateinit var recyclerView : RecyclerView
    private lateinit var recentLanguageRecyclerView: RecyclerView
    private lateinit var backBtn  : ImageView
    private lateinit var closeIcon : ImageView
    private lateinit var searchFolder : EditText
    private lateinit var searchIcon : ImageView
    private lateinit var folderHeading : TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        recyclerView = findViewById(R.id.languageRecyclerView)
        recentLanguageRecyclerView = findViewById(R.id.recentLanguageRecycler)
        backBtn = findViewById(R.id.backIconLanguage)
        searchIcon = findViewById(R.id.searchIconLanguage)
        folderHeading = findViewById(R.id.headingLanguage)
        searchFolder = findViewById(R.id.searchLanguageEdittext)
        closeIcon = findViewById(R.id.closeIconLanguage)

        // Kept in the same order as flagList, so index 1 here, Spanish, sits at the same position
        // as flag_spain.
        val languageList = listOf("Arabic","Spanish","Turkish","French","Italian","Greek","Russian")

        val flagList = listOf(R.drawable.flag_saudi_arabia,R.drawable.flag_spain,R.drawable.flag_turkey,R.drawable.flag_france,R.drawable.flag_italy,R.drawable.flag_greece
        ,R.drawable.flag_russian_federation,R.drawable.flag_united_states_of_america)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each list gets its own adapter instance, though both are built from the same two lists.
        recyclerView.adapter = LanguageAdapter(this, languageList ,flagList)

        recentLanguageRecyclerView.layoutManager = LinearLayoutManager(this)
        recentLanguageRecyclerView.adapter = LanguageAdapter(this,languageList,flagList)

        // GONE rather than INVISIBLE makes the back button, icon and heading give up their space
        // to the search field.
        searchIcon.setOnClickListener {
            backBtn.visibility = View.GONE
            searchIcon.visibility = View.GONE
            folderHeading.visibility = View.GONE
            searchFolder.visibility = View.VISIBLE
            closeIcon.visibility = View.VISIBLE
            (findViewById<EditText>(R.id.searchLanguageEdittext).layoutParams as ConstraintLayout.LayoutParams).also { it.bottomMargin = dpToPx(10f)
                findViewById<EditText>(R.id.searchLanguageEdittext).layoutParams = it }
        }

        // Reverses each visibility change of the search handler and sets the margin from
        // dpToPx(0f).
        closeIcon.setOnClickListener {
            backBtn.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            folderHeading.visibility = View.VISIBLE
            searchFolder.visibility = View.GONE
            closeIcon.visibility = View.GONE
            (findViewById<EditText>(R.id.searchLanguageEdittext).layoutParams as ConstraintLayout.LayoutParams).also { it.bottomMargin = dpToPx(0f)
                findViewById<EditText>(R.id.searchLanguageEdittext).layoutParams = it }
        }

        // Leaves the screen through the superclass back handling.
        backBtn.setOnClickListener{
            super.onBackPressed()
        }
    }

}
