/*
 * Form fragment for a company's details: user name, company name, credit code, chosen industries,
 * and linked core enterprises, each marked as supplier or distributor. Its host must be a
 * CompanyMoreActivity, whose data_hy and data_hxqy lists of items give each entry a state code, a
 * name and an isShow flag. setView fills the form from a CompanyBean by matching stored codes
 * against those lists, and the two selection dialogs rebuild the labels from the isShow flags.
 * gys_list collects one key per checked role box. setView needs the views, so it must run after
 * onCreateView.
 */
package com.sytalix.finance.mine.self.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreNextActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyOrPerFragment extends Fragment implements View.OnClickListener{

    EditText ed_name,ed_company,ed_code;
    RelativeLayout ry_hy,ry_glqy;
    TextView txt_qy,txt_glqy;
    View view ;
    Button bn ;
    /**
     * Label text built from the dialog choices, each name followed by a space.
     */
    String qy_name = "",hxqy_name="";
    /**
     * Set only by setView. bn passes whatever is held here, so it passes null if setView was never
     * called.
     */
    CompanyBean companyBean;
    LinearLayout ly_add;
    /**
     * Role keys: a supplier is id+"_0" and a distributor is id+"1" with no underscore, so id "12"
     * gives "12_0" and "121". The list allows duplicates, and remove drops only the first match.
     */
    List<String> gys_list = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_conmpany_or_person,null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        bn = (Button) view.findViewById(R.id.bn);
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_company = (EditText) view.findViewById(R.id.ed_company);
        ed_code = (EditText) view.findViewById(R.id.ed_code);
        ry_hy = (RelativeLayout) view.findViewById(R.id.ry_hy);
        ry_glqy = (RelativeLayout) view.findViewById(R.id.ry_glqy);
        ly_add = (LinearLayout) view.findViewById(R.id.ly_add);
        txt_qy = (TextView) view.findViewById(R.id.txt_qy);
        txt_glqy = (TextView) view.findViewById(R.id.txt_glqy);
        bn.setOnClickListener(this);
        ry_hy.setOnClickListener(this);
        ry_glqy.setOnClickListener(this);
        // The host is also cast to BaseActivity to reach the app's user bean, and getUsername
        // prefills the name field.
        ed_name.setText(((BaseActivity)getActivity()).app.getUserBean().getUsername());
    }
    /**
     * The match is a nested loop: each code in the compTrade JSON array is checked against every
     * data_hy entry, and each hit adds that name plus a space. For example, codes ["a","b"]
     * matching entries X and Y give "X Y ".
     */
    public void setView(CompanyBean bean){
        companyBean = bean;
        ed_company.setText(bean.getCompName());
        ed_code.setText(bean.getCreditCode());
        String qy_state="";
        try {
            // If compTrade is not a JSON array, the exception is caught and the label is set to an
            // empty string. If an element read fails partway, the label shows the names found
            // before the failure.
            JSONArray array = new JSONArray(bean.getCompTrade());
            for(int i=0;i<array.length();i++){
                for(int j=0;j<((CompanyMoreActivity)getActivity()).data_hy.size();j++){
                    if(array.getString(i).equals(((CompanyMoreActivity)getActivity()).data_hy.get(j).getState())) {
                        qy_state = qy_state+((CompanyMoreActivity)getActivity()).data_hy.get(j).getName()+" ";
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        txt_qy.setText(qy_state);
        String glqy_state="";
        try {
            // userCompInfo holds objects, and each object's comp_core_id is matched against
            // data_hxqy states. Rows and keys are added to whatever ly_add and gys_list already
            // hold.
            JSONArray array = new JSONArray(bean.getUserCompInfo());
            for(int i=0;i<array.length();i++){
                for(int j=0;j<((CompanyMoreActivity)getActivity()).data_hxqy.size();j++){
                    if(GsonTool.getValue(array,i,"comp_core_id").equals(((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getState())) {
                        glqy_state = glqy_state+((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getName()+" ";
                        // Each match adds one row holding the enterprise name and two role check
                        // boxes.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
                        ly_add.addView(view);
                        TextView name = (TextView) view.findViewById(R.id.name);
                        CheckBox txt_gys = (CheckBox) view.findViewById(R.id.txt_gys);
                        CheckBox txt_jxs = (CheckBox) view.findViewById(R.id.txt_jxs);
                        String id = ((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getState();
                        // types "0" marks a supplier and any other value a distributor. The box is
                        // checked and its key added to gys_list as the listeners in onClick do; no
                        // listener is set on these rows.
                        if(GsonTool.getValue(array,i,"types").equals("0")) {
                            txt_gys.setChecked(true);
                            gys_list.add(id+"_0");
                            txt_gys.setText("√ 供应商");
                            txt_gys.setTextColor(Color.rgb(241,78,79));
                        }else {
                            txt_jxs.setChecked(true);
                            gys_list.add(id+"1");
                            txt_jxs.setText("√ 经销商");
                            txt_jxs.setTextColor(Color.rgb(241,78,79));
                        }
                        name.setText(((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getName());
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        txt_glqy.setText(glqy_state);
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        // These are separate ifs, not else-ifs, but the three view ids differ, so a click runs
        // only one branch.
        if(index==bn.getId()){
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean",companyBean);
            ((BaseActivity)getActivity()).setIntent(CompanyMoreNextActivity.class,bundle);
        }
        if(index==ry_hy.getId()){
            // The callback ignores position and rebuilds the label from every data_hy entry whose
            // isShow is true.
            DialogTool.SelectManyDialog(getActivity(), "选择行业(多选)", ((CompanyMoreActivity)getActivity()).data_hy,new DialogTool.DComplete() {
                @Override
                public void sucess(int position) {
                    qy_name="";
                    for(int j=0;j<((CompanyMoreActivity)getActivity()).data_hy.size();j++){
                        if(((CompanyMoreActivity)getActivity()).data_hy.get(j).isShow()){
                            qy_name = qy_name+((CompanyMoreActivity)getActivity()).data_hy.get(j).getName()+" ";
                        }
                    }
                    txt_qy.setText(qy_name);
                }
            });
        }
        if(index==ry_glqy.getId()){
            // Works like the industry dialog, but it also rebuilds one role row for each selected
            // core enterprise.
            DialogTool.SelectManyDialog(getActivity(), "选择核心企业(多选)", ((CompanyMoreActivity)getActivity()).data_hxqy,new DialogTool.DComplete() {
                @Override
                public void sucess(int position) {
                    hxqy_name="";
                    // Rows are rebuilt from scratch so only the current selection shows. gys_list
                    // is cleared with them, so no keys from earlier rows stay in it.
                    ly_add.removeAllViews();
                    gys_list.clear();
                    for(int j=0;j<((CompanyMoreActivity)getActivity()).data_hxqy.size();j++){
                        if(((CompanyMoreActivity)getActivity()).data_hxqy.get(j).isShow()){
                            hxqy_name = hxqy_name+((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getName()+" ";
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
                            ly_add.addView(view);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            final CheckBox txt_gys = (CheckBox) view.findViewById(R.id.txt_gys);
                            final CheckBox txt_jxs = (CheckBox) view.findViewById(R.id.txt_jxs);
                            final String id = ((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getState();
                            // The listeners keep gys_list in step with the boxes, adding or
                            // removing the same key format that setView writes. Both boxes of one
                            // row can be checked at once, which gives two keys for one id.
                            txt_gys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        gys_list.add(id+"_0");
                                        txt_gys.setText("√ 供应商");
                                        txt_gys.setTextColor(Color.rgb(241,78,79));
                                    }else {
                                        gys_list.remove(id+"_0");
                                        txt_gys.setText("供应商");
                                        txt_gys.setTextColor(Color.rgb(149,149,149));
                                    }
                                }
                            });
                            txt_jxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        gys_list.add(id+"1");
                                        txt_jxs.setText("√ 经销商");
                                        txt_jxs.setTextColor(Color.rgb(241,78,79));
                                    }else {
                                        gys_list.remove(id+"1");
                                        txt_jxs.setText("经销商");
                                        txt_jxs.setTextColor(Color.rgb(149,149,149));
                                    }
                                }
                            });
                            // Rows appear in data_hxqy order, not in the order the user picked
                            // them.
                            name.setText(((CompanyMoreActivity)getActivity()).data_hxqy.get(j).getName());
                        }

                    }

                    // For example, selected entries A and B give the label "A B ".
                    txt_glqy.setText(hxqy_name);
                }
            });
        }

    }   
}
