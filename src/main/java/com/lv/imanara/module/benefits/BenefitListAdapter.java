package com.lv.imanara.module.benefits;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.RowdataBenefitItemBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;

/**
 * Benefit rows (rowdata_benefit_item: image, release day, individual-benefit icon). A tapped row
 * becomes User's selected benefit and opens the benefit detail.
 */
class BenefitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MAActivity mMAActivity;
    private final String mTapAction;
    private List<BenefitData> mBenefits = new ArrayList<>();

    /**
     * @param tapAction the GoogleAnalyticsUtil action sent for a tapped row
     */
    BenefitListAdapter(MAActivity activity, String tapAction) {
        mMAActivity = activity;
        mTapAction = tapAction;
    }

    void setBenefits(List<BenefitData> benefits) {
        mBenefits = benefits;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(RowdataBenefitItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowdataBenefitItemBinding row = RowdataBenefitItemBinding.bind(holder.itemView);
        BenefitData benefit = mBenefits.get(position);
        row.noBenefitItem.setVisibility(View.GONE);
        row.benefitIndividualIcon.setVisibility("2".equals(benefit.benefitType) ? View.VISIBLE : View.GONE);
        row.releaseDay.setText(TextUtils.isEmpty(benefit.releaseDate) ? null
                : MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(benefit.releaseDate)));
        row.benefitImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(benefit.benefitImage)) {
            Picasso.with(mMAActivity).load(benefit.benefitImage).error(R.drawable.no_image_benefit).into(row.benefitImage);
        }
        holder.itemView.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(mMAActivity.getApplicationContext(), mTapAction, benefit.benefitId);
            User.getInstance().setSelectedBenefitData(mMAActivity, benefit);
            new Logic(mMAActivity).transBenefitsDetail(new HashMap<>());
        });
    }

    @Override
    public int getItemCount() {
        return mBenefits.size();
    }
}
