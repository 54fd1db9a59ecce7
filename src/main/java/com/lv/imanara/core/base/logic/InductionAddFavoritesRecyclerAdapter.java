/*
 * A RecyclerView adapter that turns a list of shops into tappable rows, each showing the company
 * name and, when one is known, the distance. The list and the selection callback are fixed at
 * construction. A tap on a row reports that row's position to the ShopSelectCallback.
 */
package com.lv.imanara.core.base.logic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.maapi.result.entity.Shop;
import com.dortalor.databinding.NearestShopItemBinding;

import java.util.List;

import jp.fentevan.R;

public class InductionAddFavoritesRecyclerAdapter extends RecyclerView.Adapter<InductionAddFavoritesRecyclerAdapter.ViewHolder> {
    private final ShopSelectCallback mCallback;
    /**
     * The list the adapter renders, used as given without copying, so positions reported to the
     * callback index into it.
     */
    private final List<Shop> mShopList;

    public InductionAddFavoritesRecyclerAdapter(final List<Shop> shopList, final ShopSelectCallback callback) {
        this.mShopList = shopList;
        this.mCallback = callback;
    }

    @Override
    public int getItemCount() {
        return this.mShopList.size();
    }

    @NonNull
    @Override
    public InductionAddFavoritesRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearest_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Shop shop = mShopList.get(position);
        // When getDistanceForPresentation returns null, the text is replaced by an empty string
        // and the distance icon is hidden; otherwise the icon is shown.
        final InductionAddFavoritesData data = new InductionAddFavoritesData(shop.getCompanyName(), shop.getDistanceForPresentation());
        if (shop.getDistanceForPresentation() != null) {
            holder.mBinding.distanceIcon.setVisibility(View.VISIBLE);
        } else {
            data.setShopDistance("");
            holder.mBinding.distanceIcon.setVisibility(View.GONE);
        }
        holder.mBinding.setShopData(data);
        // getAdapterPosition is read at click time, so the reported position reflects where the
        // row is when it is tapped.
        holder.mBinding.nearestShopLayout.setOnClickListener(v -> mCallback.onSelected(holder.getAdapterPosition()));
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final NearestShopItemBinding mBinding;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The row is already inflated, so the existing view is bound to get its
            // NearestShopItemBinding.
            this.mBinding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return this.mBinding;
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ShopSelectCallback {
        void onSelected(int position);
    }
}
