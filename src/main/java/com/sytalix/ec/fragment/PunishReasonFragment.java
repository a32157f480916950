/*
 * Shows the reason for a penalty, read from a serialized detail bean passed in the fragment
 * arguments under "model". A penalty type of "3" (cross-region sales, per the inline comment)
 * shows block llTwo with sale quantity, sale time, verification time, material, verification
 * address and remark, and photos in a 3-column grid. Any other type shows block llOne with the
 * verification time, address, remark and photos in a 4-column grid. initView hides the shared
 * header and then calls updateData, which can be called again later to re-read the arguments and
 * refill the views.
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
import com.sytalix.ec.databinding.FragmentPunishReasonBinding;

import java.util.Objects;

public class PunishReasonFragment extends BaseFragment<FragmentPunishReasonBinding> {

    /**
     * Falls back to an empty bean when nothing usable is in the arguments, so the getters below
     * always run on a non-null object.
     */
    ChuFaDetailBean chuFaDetailBean;
    ImageAdapter imageAdapter;

    public static PunishReasonFragment newInstance() {
        return new PunishReasonFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        updateData();
    }

    /**
     * When getArguments() is null, the bean loaded by an earlier call is kept rather than reset; a
     * bean is created only when none exists yet.
     */
    public void updateData() {
        if (getArguments() != null) {
            chuFaDetailBean = (ChuFaDetailBean) getArguments().getSerializable("model");
        }
        if (chuFaDetailBean == null) {
            chuFaDetailBean = new ChuFaDetailBean();
        }
        // Objects.equals accepts a null penalty type, which simply takes the else branch.
        if (Objects.equals(chuFaDetailBean.getPenaltyType(),"3")){
//            跨区销售
            mPageBinding.llTwo.setVisibility(View.VISIBLE);
            mPageBinding.llOne.setVisibility(View.GONE);

            mPageBinding.tvChsl.setCenterString(chuFaDetailBean.getTransregionalSalesNumberDesc());
            mPageBinding.tvChsj.setCenterString(chuFaDetailBean.getTransregionalSalesTime());
            // The verification record and the flow-monitor object are each optional, so every
            // nested read is guarded and a missing one leaves its field at the layout default.
            if (chuFaDetailBean.getCementVerifyRecordVo()!=null){
                mPageBinding.tvHssj.setCenterString(chuFaDetailBean.getCementVerifyRecordVo().getCreateTime());
            }
            if (chuFaDetailBean.getCementFlowMonitorVO()!=null){
                mPageBinding.tvGgpz.setCenterString(chuFaDetailBean.getCementFlowMonitorVO().getMaterial());
            }

            //展示核实情况
            ChuFaDetailBean.CementVerifyRecordVoBean recordVoBean = chuFaDetailBean.getCementVerifyRecordVo();
            if (recordVoBean != null) {
                mPageBinding.tvHsdz.setCenterString(recordVoBean.getAddressDetail());
                mPageBinding.tvHsqk.setCenterString(recordVoBean.getRemark());
            }

            //展示核实附件图片
            GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 3);
            mPageBinding.imgList2.setLayoutManager(manager1);
            // The adapter is set only for a non-empty attachment list; otherwise the grid keeps
            // whatever adapter an earlier call gave it, or none.
            if (chuFaDetailBean.getCementVerifyRecordVo() != null && chuFaDetailBean.getCementVerifyRecordVo().getAttachmentFileVoList() != null
                    && chuFaDetailBean.getCementVerifyRecordVo().getAttachmentFileVoList().size() > 0) {
                imageAdapter = new ImageAdapter(getActivity(), chuFaDetailBean.getCementVerifyRecordVo().getAttachmentFileVoList());
                mPageBinding.imgList2.setAdapter(imageAdapter);
            }
        }else {
            mPageBinding.llTwo.setVisibility(View.GONE);
            mPageBinding.llOne.setVisibility(View.VISIBLE);

            //展示核实情况
            ChuFaDetailBean.CementVerifyRecordVoBean recordVoBean = chuFaDetailBean.getCementVerifyRecordVo();
            // Each field is set only for non-empty text, so a blank server value never overwrites
            // what the view already shows.
            if (recordVoBean != null && !TextUtils.isEmpty(recordVoBean.getCreateTime())) {
                mPageBinding.tvMoney.setCenterString(recordVoBean.getCreateTime());
            }
            if (recordVoBean != null && !TextUtils.isEmpty(recordVoBean.getAddressDetail())) {
                mPageBinding.tvAddress.setCenterString(recordVoBean.getAddressDetail());
            }
            if (recordVoBean != null && !TextUtils.isEmpty(recordVoBean.getRemark())) {
                mPageBinding.tvThing.setCenterString(recordVoBean.getRemark());
            }

            //展示核实附件图片
            GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 4);
            mPageBinding.imgList.setLayoutManager(manager1);
            if (recordVoBean != null && recordVoBean.getAttachmentFileVoList() != null && recordVoBean.getAttachmentFileVoList().size() > 0) {
                imageAdapter = new ImageAdapter(getActivity(), recordVoBean.getAttachmentFileVoList());
                mPageBinding.imgList.setAdapter(imageAdapter);
            }
        }

    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_punish_reason;
    }
}
