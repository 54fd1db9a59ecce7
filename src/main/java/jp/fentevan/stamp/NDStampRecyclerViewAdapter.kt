/*
 * Draws a fixed list of stamp cells, each with a styled number label and an image. The image comes
 * from a URL, a drawable resource or a default off image, in that order of preference.
 */
package jp.fentevan.stamp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortalor.databinding.NewdaysCellStampImageBinding
import com.squareup.picasso.Picasso
import jp.fentevan.R

class NDStampRecyclerViewAdapter(
    private val context: Context,
    private val stampList: List<NDStamp>
                                      ) : RecyclerView.Adapter<NDStampRecyclerViewAdapter.BindingHolder>() {

    class BindingHolder(var binding: NewdaysCellStampImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = NewdaysCellStampImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = stampList.size

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (stampList.isEmpty()) return
        val stamp = stampList[position]

        holder.binding.stampNum.apply {
            text = stamp.text
            // Looks up the colour with no theme, so textColorRes must be a valid colour resource
            // or the lookup throws.
            setTextColor(context.resources.getColor(stamp.textColorRes, null))
            // The TextView textSize setter treats this value as scaled pixels.
            textSize = stamp.textSize
        }

        // A non-null URL wins even when a resource is also set, and a failed load shows the
        // placeholder.
        val url = stamp.stampDrawableUrl
        if (url != null) {
            Picasso.with(context)
                .load(url)
                .error(R.drawable.no_image)
                .into(holder.binding.stampImage)
        } else if (stamp.stampDrawableRes != null) {
            holder.binding.stampImage.setImageResource(stamp.stampDrawableRes)
        } else {
            holder.binding.stampImage.setImageResource(R.drawable.newdays_stamp_off)
        }
    }
}
