/*
 * Shows a list of prizes as RecyclerView rows, loading each prize image through Picasso and
 * passing taps on a row's exchange button to the listener. The list is filled only by
 * updateStampPrizeList, and setting isExchangeEnabled redraws every row with the new flag.
 */
package jp.fentevan.stamp

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.LiteralManager
import com.lv.imanara.core.maapi.result.entity.PrizeData
import com.dortalor.databinding.NewdaysRowdataPrizeBinding
import com.squareup.picasso.Picasso
import jp.fentevan.R

class NDStampPrizeListRecyclerViewAdapter(
    val maActivity: MAActivity,
    private val exchangeLimitDate: String,
    val listener: OnRecyclerViewAdapterInteractionListener
) : RecyclerView.Adapter<NDStampPrizeListRecyclerViewAdapter.BindingHolder>() {

    private val prizeDataList = mutableListOf<PrizeData>()

    var isExchangeEnabled: Boolean = false
        set(value) {
            field = value
            // Rebinds all rows so each row's binding gets the new isExchangeEnabled value.
            notifyDataSetChanged()
        }

    interface OnRecyclerViewAdapterInteractionListener {
        fun onClickPrizeDate(prizeData: PrizeData)
    }

    class BindingHolder(var binding: NewdaysRowdataPrizeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = NewdaysRowdataPrizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return prizeDataList.size
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (prizeDataList.isEmpty()) return
        val data = prizeDataList[position]

        holder.binding.isExchangeEnabled = isExchangeEnabled
        holder.binding.imageLoadProgress.visibility = View.VISIBLE

        holder.binding.prizeExchangeButton.apply {
            // The button is hidden when there is only one prize, so a list of 1 hides it, while a
            // list of 2 shows it on each row.
            visibility = if (prizeDataList.size > 1) View.VISIBLE else View.GONE
            tag = data
            text = LiteralManager.getInstance().getStr("exchange_prize_button")
            setOnClickListener { listener.onClickPrizeDate(data) }
        }

        // Prizes with a null or empty image go straight to the placeholder, and others fall back
        // to it if loading fails.
        if (TextUtils.isEmpty(data.prizeImage)) {
            Picasso.with(maActivity)
                .load(R.drawable.no_image)
                .into(holder.binding.prizeImage)
        } else {
            Picasso.with(maActivity)
                .load(data.prizeImage)
                .error(R.drawable.no_image)
                .into(holder.binding.prizeImage)
        }
    }

    fun updateStampPrizeList(list: List<PrizeData>) {
        // Replaces the whole list and redraws all rows. The items are copied into this adapter's
        // own list, so later changes to the caller's list are not shown.
        prizeDataList.clear()
        prizeDataList.addAll(list)
        notifyDataSetChanged()
    }
}
