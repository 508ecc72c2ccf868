/*
 * Extension helpers that launch intents, optionally for a result or finishing the caller, hide the
 * soft keyboard, and let a ListView inside a ScrollView scroll itself. smartScroll attaches a
 * stateful touch listener that hands touch handling back to the outer ScrollView once a drag
 * reaches either end of the list.
 */
package com.synelix.bushpig.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.ScrollView

/**
 * The default rq of -1 starts the activity without a result; any other value, such as 5, is passed
 * to startActivityForResult as the request code.
 */
inline fun Activity.goto_(intent: Intent, rq:Int = -1) {
    if (rq == -1) startActivity(intent)
    else startActivityForResult(intent, rq)
}

inline fun Activity.gotoFinish(intent: Intent, rq:Int = -1) {
    if (rq == -1) startActivity(intent)
    else startActivityForResult(intent, rq)
    // Called after the launch, so the new activity is started before this one finishes.
    finish()
}

inline fun Context.goto_(intent: Intent) {
  startActivity(intent)
}

inline fun Activity.hideKeyboard() {
    // When nothing has focus, a new View built from this activity supplies the window token
    // instead.
    val virtualView = currentFocus ?: View(this)
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(virtualView.windowToken, 0)
}


inline fun smartScroll(scroll: ScrollView, list: ListView){

    list.setOnTouchListener(object : View.OnTouchListener {
        private var delta = 0f
        private var oldY = 0f
        private var isListTop = false
        private var isListBottom = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On each touch-down the outer ScrollView is told not to intercept, so the
                    // list gets the drag first.
                    scroll.requestDisallowInterceptTouchEvent(true)
                    list.requestDisallowInterceptTouchEvent(false)
                    oldY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    delta = 0f
                }

                MotionEvent.ACTION_MOVE -> {
                    delta = event.y - oldY
                    oldY = event.y

                    isListTop = false
                    isListBottom = false

                    val topItem = list.getChildAt(0)
                    val bottomItem = list.getChildAt(list.childCount - 1)

                    if (topItem != null){
                        // A drag counts as at the top when item 0 sits flush with the list's top
                        // edge and the finger moves down; for example, oldY 100 and y 130 give a
                        // delta of 30.
                        if (list.firstVisiblePosition == 0 && topItem.top == 0 && delta > 0){
                            isListTop = true
                        }
                    }

                    if (bottomItem != null){
                        if (list.lastVisiblePosition == list.count-1 && bottomItem.bottom <= list.height && delta < 0){
                            isListBottom = true
                        }
                    }

                    // Hand scrolling back to the outer ScrollView once the list hits its top or bottom
                    if (isListTop && delta > 0 || isListBottom && delta < 0) {
                        scroll.requestDisallowInterceptTouchEvent(false)
                        list.requestDisallowInterceptTouchEvent(true)
                    }

                }
            }
            // Returning false leaves the event unconsumed, so the ListView still performs its own
            // scrolling.
            return false
        }
    })
}
