/*
 * Shows the activities list: onCreateView inflates the shared list layout, and findView attaches a
 * SportAdapter backed by an empty SportBean list.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SportAdapter;
import com.sytalix.finance.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩活动
 */
public class SportFragment extends Fragment {
    View view;
    ListView listView;
    SportAdapter adapter;
    List<SportBean> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not applied against
        // a container.
        view = inflater.inflate(R.layout.finance_fragment_list,null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView = (ListView)view.findViewById(R.id.listView);
        data = new ArrayList<>();
        adapter = new SportAdapter(getActivity(),data);
        listView.setAdapter(adapter);
    }
}
