// Stand-in for the maker's toast helper: a short toast on the application given at start.
package com.dreamlin.utils

import android.content.Context

class Toast {
    companion object a {
        private lateinit var context: Context

        fun init(context: Context) {
            this.context = context
        }

        fun b(text: CharSequence) = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
    }
}
