/*
 * Shows the amounts and hint text for one penalty, read from the ChuFaDetailBean under the "model"
 * argument. updateData makes two independent passes over the penalty type. The first pass picks
 * between the llTwo block (type 3) and the llOne block (any other type). The second pass sets the
 * title, the hint and the extra rows for type 1, for type 2 or for the rest. Every amount goes
 * through CommonUtils.numberN with 2 as its second argument.
 */
package com.sytalix.ec.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseFragment;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ChuFaDetailBean;
import com.sytalix.ec.databinding.FragmentPunishMoneyBinding;
import com.sytalix.ec.tool.CommonUtils;

import java.util.Objects;

public class PunishMoneyFragment extends BaseFragment<FragmentPunishMoneyBinding> {
    /**
     * Reused across updateData calls when no "model" argument is present, and replaced by an empty
     * bean only when null.
     */
    ChuFaDetailBean chuFaDetailBean;
    public static PunishMoneyFragment newInstance() {
        return new PunishMoneyFragment();
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_punish_money;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);

        updateData();

    }

    public void updateData(){

        if (getArguments() != null) {
            chuFaDetailBean = (ChuFaDetailBean) getArguments().getSerializable("model");
        }
        if (chuFaDetailBean == null) {
            chuFaDetailBean = new ChuFaDetailBean();
        }
        mPageBinding.tvTopMoney.setText(CommonUtils.numberN(chuFaDetailBean.getTotalPenalty(), 2));
        // String concatenation prints a null debit time as the word null after the label.
        mPageBinding.tvTopDate.setText("处罚时间:" + chuFaDetailBean.getDebitTime());
        // Objects.equals is null-safe, so a missing type takes the llOne branch.
        if(Objects.equals(chuFaDetailBean.getPenaltyType(), "3")){
            mPageBinding.llTwo.setVisibility(View.VISIBLE);
            mPageBinding.llOne.setVisibility(View.GONE);
            mPageBinding.tvChsl.setCenterString(chuFaDetailBean.getTransregionalSalesNumberDesc());
            mPageBinding.tvJcfk.setCenterString(CommonUtils.numberN(chuFaDetailBean.getBasicPenalty(), 2));
            mPageBinding.tvCjcf.setCenterString(CommonUtils.numberN(chuFaDetailBean.getTenTimesPriceDifference(), 2));
            mPageBinding.tvCjje.setCenterString(CommonUtils.numberN(chuFaDetailBean.getTotalCancelPriceDifference(), 2));
            mPageBinding.tvYfje.setCenterString(CommonUtils.numberN(chuFaDetailBean.getOriginalPenaltyAmount(), 2));
            mPageBinding.tvSfje.setCenterString(CommonUtils.numberN(chuFaDetailBean.getTotalPenalty(), 2));
        }else{
            mPageBinding.llTwo.setVisibility(View.GONE);
            mPageBinding.llOne.setVisibility(View.VISIBLE);
            // These values are strings parsed with Double.parseDouble only when non-empty;
            // non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(chuFaDetailBean.getRegionalPriceDifference())) {
                mPageBinding.tvAreaMoney.setCenterString(CommonUtils.numberN(Double.parseDouble(chuFaDetailBean.getRegionalPriceDifference()), 2));
            }
            if (!TextUtils.isEmpty(chuFaDetailBean.getTonConcessions())) {
                mPageBinding.tvDunMoney.setCenterString(CommonUtils.numberN(Double.parseDouble(chuFaDetailBean.getTonConcessions()), 2));
            }
            mPageBinding.tvAmountMoney.setCenterString(CommonUtils.numberN(chuFaDetailBean.getTotalPenalty(), 2));
        }

        // This second pass does not depend on the first. For example, type 3 shows llTwo above,
        // then lands here in the inner else and gets the 冲货 title and the flow hint with the
        // month.
        if (TextUtils.equals("1", chuFaDetailBean.getPenaltyType())) {
            mPageBinding.tvType.setText("流向罚款金额（元）");
            mPageBinding.tvMoney.setVisibility(View.VISIBLE);
            mPageBinding.tvTenMoney.setVisibility(View.VISIBLE);
            // Only the basic penalty is null-checked; the ten-times difference below is passed
            // straight to numberN.
            if (chuFaDetailBean.getBasicPenalty() != null) {
                mPageBinding.tvMoney.setCenterString(CommonUtils.numberN(chuFaDetailBean.getBasicPenalty(), 2));
            }
            mPageBinding.tvTenMoney.setCenterString(CommonUtils.numberN(chuFaDetailBean.getTenTimesPriceDifference(), 2));

            ChuFaDetailBean.PenaltyAppealInfoVoBean.CementFlowMonitorVO cementFlowMonitorVO = chuFaDetailBean.getCementFlowMonitorVO();
            // Stays empty when there is no monitor record or no statistics time, so the hint then
            // has no month number before 月份.
            String month = "";
            if (cementFlowMonitorVO != null) {
                if (!TextUtils.isEmpty(cementFlowMonitorVO.getStatisticsTime())) {
                    // Takes characters 5 and 6, which for text shaped yyyy-MM-dd is the two-digit
                    // month; text shorter than 7 characters throws
                    // StringIndexOutOfBoundsException.
                    month = cementFlowMonitorVO.getStatisticsTime().substring(5, 7);
                }
            }
            mPageBinding.tvHint.setText("1、水泥流向异常，该车水泥销量不并入" + month + "月份月度考核。\n" +
                    "2、取消该车水泥年度销量考核。\n" +
                    "3、若对本次处罚有疑义，请在48小时内进行申诉。");

            // Type 1 hides the count, count-penalty and performance-bond rows that type 2 uses.
            mPageBinding.tvNum.setVisibility(View.GONE);
            mPageBinding.tvNumMoney.setVisibility(View.GONE);
            mPageBinding.tvPromiseMoney.setVisibility(View.GONE);

        } else {
            mPageBinding.tvType.setText("冲货罚款金额（元）");
            // Type 2 swaps the rows: the basic and ten-times rows are hidden, and the conflict
            // count, its penalty and the performance bond are shown.
            if (TextUtils.equals("2", chuFaDetailBean.getPenaltyType())) {
                mPageBinding.tvMoney.setVisibility(View.GONE);
                mPageBinding.tvTenMoney.setVisibility(View.GONE);
                mPageBinding.tvNum.setVisibility(View.VISIBLE);
                mPageBinding.tvNumMoney.setVisibility(View.VISIBLE);
                mPageBinding.tvPromiseMoney.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(chuFaDetailBean.getGoodsConflictTimes())) {
                    mPageBinding.tvNum.setCenterString(chuFaDetailBean.getGoodsConflictTimes());
                }
                if (chuFaDetailBean.getBasicPenalty() != null) {
                    mPageBinding.tvNumMoney.setCenterString(CommonUtils.numberN(chuFaDetailBean.getBasicPenalty(), 2));
                }
                if (!TextUtils.isEmpty(chuFaDetailBean.getTransregionalPerformanceBond())) {
                    mPageBinding.tvPromiseMoney.setCenterString(CommonUtils.numberN(Double.parseDouble(chuFaDetailBean.getTransregionalPerformanceBond()), 2));
                }

                mPageBinding.tvHint.setText("1、水泥冲货处理标准，按客户签订合同内相关条款执行。\n" +
                        "2、若对本次处罚有疑义，请在48小时内进行申诉。");
            } else {
                // Every type other than 1 and 2, including 3 and a null type, repeats the type 1
                // month extraction and hint without changing row visibility.
                ChuFaDetailBean.PenaltyAppealInfoVoBean.CementFlowMonitorVO cementFlowMonitorVO = chuFaDetailBean.getCementFlowMonitorVO();
                String month = "";
                if (cementFlowMonitorVO != null) {
                    if (!TextUtils.isEmpty(cementFlowMonitorVO.getStatisticsTime())) {
                        month = cementFlowMonitorVO.getStatisticsTime().substring(5, 7);
                    }
                }
                mPageBinding.tvHint.setText("1、水泥流向异常，该车水泥销量不并入" + month + "月份月度考核。\n" +
                        "2、取消该车水泥年度销量考核。\n" +
                        "3、若对本次处罚有疑义，请在48小时内进行申诉。");
            }
        }
    }
}
