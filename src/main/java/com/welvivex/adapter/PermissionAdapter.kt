/*
 * Binds a fixed list of PermissionBean entries to RecyclerView rows, inflating item_permission for
 * each holder and copying each entry's name and description into MyViewHolder's text views.
 */
package com.welvivex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvivex.R
import com.welvivex.bean.PermissionBean

class PermissionAdapter(val context: Context?, private val dataList: List<PermissionBean>) : RecyclerView.Adapter<MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission, parent, false))
    }

    /**
     * Position indexes dataList directly, so the list must not shrink after getItemCount has
     * reported its size.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvPermissionName.text = dataList[position].permissionName
        holder.tvPermissionDesc.text = dataList[position].permissionDesc
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
