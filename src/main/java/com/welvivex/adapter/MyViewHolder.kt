/*
 * Wraps one permission row and looks up its name and description TextViews lazily, once per
 * holder, on first bind.
 */
package com.welvivex.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.R

class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvPermissionName by lazy { view.findViewById<TextView>(R.id.tvPermissionName) }
    val tvPermissionDesc by lazy { view.findViewById<TextView>(R.id.tvPermissionDesc) }
}
