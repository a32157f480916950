/*
 * Shows the appeal attached to a penalty, taken from the ChuFaDetailBean stored under the "model"
 * argument. initView hides the parent page header and calls updateData, which can be called again
 * later to refresh. When the bean's flag equals "1", updateData fills in the appeal time, the
 * remark, a three-column image grid and a status icon. Otherwise it shows the empty page with a
 * no-appeal hint.
 */
package com.sytalix.ec.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseFragment;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ImageAdapter;
import com.sytalix.ec.bean.ChuFaDetailBean;
import com.sytalix.ec.databinding.FragmentPunishAppealBinding;

public class PunishAppealFragment extends BaseFragment<FragmentPunishAppealBinding> {
    /**
     * Kept between updateData calls: without a "model" argument the previous bean stays, and an
     * empty bean is used only when there was none.
     */
    ChuFaDetailBean chuFaDetailBean;
    ImageAdapter imageAdapter;

    public static PunishAppealFragment newInstance() {
        return new PunishAppealFragment();
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_punish_appeal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        updateData();
    }

    public void updateData() {

        if (getArguments() != null) {
            chuFaDetailBean = (ChuFaDetailBean) getArguments().getSerializable("model");
        }
        if (chuFaDetailBean == null) {
            chuFaDetailBean = new ChuFaDetailBean();
        }
        // TextUtils.equals is null-safe, so a null flag takes the empty-page branch.
        if (TextUtils.equals("1", chuFaDetailBean.getHasPenaltyAppealInfoVo())) {
            mPageBinding.content.setVisibility(View.VISIBLE);
            mPageBinding.emptyPage.setVisibility(View.GONE);
            ChuFaDetailBean.PenaltyAppealInfoVoBean penaltyAppealInfoVoBean = chuFaDetailBean.getPenaltyAppealInfoVo();
            if (penaltyAppealInfoVoBean != null) {
                // Empty values are skipped, leaving whatever the row showed before.
                if (!TextUtils.isEmpty(penaltyAppealInfoVoBean.getAppealTime())) {
                    mPageBinding.tvDate.setCenterString(penaltyAppealInfoVoBean.getAppealTime());
                }
            }

            if (penaltyAppealInfoVoBean != null) {
                if (!TextUtils.isEmpty(penaltyAppealInfoVoBean.getAppealRemark())) {
                    mPageBinding.tvThing.setCenterString(penaltyAppealInfoVoBean.getAppealRemark());
                }
            }

            GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
            mPageBinding.imgList.setLayoutManager(layout);
            if (penaltyAppealInfoVoBean != null) {
                // The adapter is replaced only for a non-empty list, so an empty list leaves any
                // earlier adapter in place.
                if (penaltyAppealInfoVoBean.getAttachmentFileVoList() != null && penaltyAppealInfoVoBean.getAttachmentFileVoList().size() > 0) {
                    imageAdapter = new ImageAdapter(getActivity(), penaltyAppealInfoVoBean.getAttachmentFileVoList());
                    mPageBinding.imgList.setAdapter(imageAdapter);
                }
            }
            // Without an appeal object the method ends before the status icon is set, so the icon
            // keeps its current image.
            if (penaltyAppealInfoVoBean == null) {
                return;
            }
            // Statuses 0, 1 and 2 pick three different icons; any other value leaves the icon
            // unchanged.
            if (TextUtils.equals("0", penaltyAppealInfoVoBean.getAppealStatus())) {
                mPageBinding.ivStatus.setImageResource(R.drawable.icon_state_03);
            } else if (TextUtils.equals("1", penaltyAppealInfoVoBean.getAppealStatus())) {
                mPageBinding.ivStatus.setImageResource(R.drawable.icon_state_05);
            } else if (TextUtils.equals("2", penaltyAppealInfoVoBean.getAppealStatus())) {
                mPageBinding.ivStatus.setImageResource(R.drawable.icon_state_06);
            }
        } else {
            mPageBinding.content.setVisibility(View.GONE);
            mPageBinding.emptyPage.setVisibility(View.VISIBLE);
            mPageBinding.emptyPage.setHintTV("无申诉信息");
        }
    }
}
