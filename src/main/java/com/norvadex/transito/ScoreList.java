/*
 * Lists every stored test result under a summary line that counts passes and failures, and opens a
 * Result page for a tapped result that has wrong answers. iniUI loads all rows once and hands them
 * to ScoreListAdapter with a click listener that reads the row's tag. It fills the summary from
 * the same list. onResume sets the header and a back button that pops the back stack.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvadex.transito.Dao.ResultadosDao;
import com.norvadex.transito.Repository.ResultadosRepository;

import java.util.List;

public class ScoreList extends Fragment {

    String Call;
    ListView list;
    View main_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.score_list, container, false);

        iniUI();

        return main_view;
    }

    private void iniUI() {
        list = (ListView) main_view.findViewById(R.id.list);
        TextView lb_score = (TextView) main_view.findViewById(R.id.lb_score);
        ResultadosRepository rep = ResultadosRepository.getInstance(getActivity());

        List<ResultadosDao> resultados = rep.getAll();

        ScoreListAdapter adapter = new ScoreListAdapter(resultados, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter tags each row with its ResultadosDao, which is how the tapped result
                // is found.
                ResultadosDao p = (ResultadosDao) v.getTag();
                // mal is stored as text; a result with "0" wrong answers has nothing to review, so
                // an alert shows instead of the answers page.
                if (p.mal.equals("0")) {
                    AppState.Show_Alert("", "Se respondieron todas las preguntas correctamente. ", "aceptar");
                } else {

                    Result fragment = new Result();
                    // The id is set before the transaction so Result's iniUI can query it when its
                    // view is created.
                    fragment.resultados_id = p.id;
                    FragmentTransaction trans = AppState.fr_manager.beginTransaction();
                    trans.replace(R.id.fragment_container, fragment);
                    trans.addToBackStack("home");
                    trans.commit();
                }
            }
        });

        int bien = 0;
        int mal = 0;

        // A test counts as passed with more than 15 correct answers
        for (int i = 0; i < resultados.size(); i++) {
            ResultadosDao r = resultados.get(i);
            // This is the same threshold as the row icon in ScoreListAdapter: 16 correct counts as
            // passed, 15 as failed. parseInt throws on non-numeric text in bien.
            if (Integer.parseInt(r.bien) > 15) {
                bien++;
            } else {
                mal++;
            }
        }


        // Score_MSG receives the total, passed and failed counts in that order; for example, 5
        // results with 3 passes give 5, 3, 2.
        lb_score.setText(String.format(getString(R.string.Score_MSG), resultados.size(), bien, mal));

        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.setHeaderTitle(R.string.Calificaciones);

        AppState.setBackButton(R.drawable.home, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.fr_manager.popBackStack();
            }
        });
    }
}
