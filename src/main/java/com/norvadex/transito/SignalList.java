/*
 * Shows all stored signals in a plain list with their type, description and image. The list is
 * built in onCreateView from every row the repository returns. onResume sets the header title and
 * a home button that pops the back stack.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvadex.transito.Dao.SenalesDao;
import com.norvadex.transito.Repository.SenalesRepository;

import java.util.List;

public class SignalList extends Fragment {

    String Call;
    ListView list;
    View main_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.list, container, false);

        list = (ListView) main_view.findViewById(R.id.list);
        SenalesRepository rep = SenalesRepository.getInstance(getActivity());
        // getAll runs once per view creation, so the list reflects the stored signals as of the
        // moment the view was built.
        List<SenalesDao> senales = rep.getAll();

        SignalListAdapter adapter = new SignalListAdapter(senales, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        list.setAdapter(adapter);
        return main_view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppState.setHeaderTitle(R.string.Senales);

        AppState.setBackButton(R.drawable.home, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.fr_manager.popBackStack();
            }
        });
    }
}
