/*
 * Loads one stored result by its id, rebuilds the answered questions from the JSON list in its
 * respuesta field, and pages through them with a ViewPager. onCreateView calls iniUI, which
 * queries both repositories, attaches each saved selected_option to its question, and wires the
 * page-change and arrow listeners. onResume then sets the header title and back arrow from the
 * current page, so it depends on the fields iniUI filled. goBack pops the back stack to the entry
 * named TestResult.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Dao.ResultadosDao;
import com.norvadex.transito.Repository.PreguntasRepository;
import com.norvadex.transito.Repository.ResultadosRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the saved answers of one result, one question per page. resultados_id must be set before
 * the view is created; a re-created fragment keeps it through the saved state.
 */
public class Result extends Fragment implements BackButtonHandlerInterface {

    /**
     * Id of the ResultadosDao row to show. A caller sets it after construction, as ScoreList does,
     * and onSaveInstanceState carries it across re-creation.
     */
    public int resultados_id;
    String Call;
    View main_view;
    ViewPager pager;
    ImageView img_next, img_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring here, before onCreateView, lets iniUI query with the saved id; without it
            // a re-created fragment would query with the int default 0.
            resultados_id = savedInstanceState.getInt("resultados_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("resultados_id", resultados_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.view_pager, container, false);

        iniUI();


        return main_view;
    }

    private void iniUI() {
        pager = (ViewPager) main_view.findViewById(R.id.view_pager);
        ResultadosRepository repResultados = ResultadosRepository.getInstance(getActivity());
        PreguntasRepository repPregunta = PreguntasRepository.getInstance(getActivity());

        // An empty match list leaves preguntas empty, and the pager then has no pages.
        List<ResultadosDao> result = repResultados.queryForEq("id", resultados_id);

        ArrayList<PreguntasDao> preguntas = new ArrayList<PreguntasDao>();
        if (result.size() > 0) {
            ResultadosDao resultado = result.get(0);
            try {

                // Each stored answer holds the question id and the option the user picked
                JSONArray json = new JSONArray(resultado.respuesta);
                for (int i = 0; i < json.length(); i++) {
                    // Each array element is read as a string and parsed again as an object holding
                    // the numero and selected_option keys.
                    JSONObject jo = new JSONObject(json.getString(i));
                    String numero = jo.getString("numero");
                    String selected_option = jo.getString("selected_option");
                    List<PreguntasDao> regu = repPregunta.queryForEq("id", numero);

                    // If no question matches numero, get(0) throws; the catch below then ends the
                    // loop and keeps the questions already added.
                    PreguntasDao pre = regu.get(0);
                    // The picked option reaches AnswerPagerAdapter on the question object itself.
                    pre.selected_option = selected_option;
                    preguntas.add(pre);


                }

            } catch (Exception e) {

            }
        }

        AnswerPagerAdapter adapter = new AnswerPagerAdapter(preguntas, null);

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title shows the 1-based position over the page count; for example, position
                // 2 of 10 pages gives (3/10).
                AppState.setHeaderTitle(getString(R.string.Respuestas) + " (" + (position + 1) + "/" + pager.getAdapter().getCount() + ")");

                // The arrows hide at the ends: the first page hides back and the last hides next.
                // With a single page, position 0 matches first, so next stays visible.
                if (position == 0) {
                    img_back.setVisibility(View.INVISIBLE);
                    img_next.setVisibility(View.VISIBLE);
                } else if (position == pager.getAdapter().getCount() - 1) {
                    img_back.setVisibility(View.VISIBLE);
                    img_next.setVisibility(View.INVISIBLE);
                } else {
                    img_back.setVisibility(View.VISIBLE);
                    img_next.setVisibility(View.VISIBLE);
                }
            }

        });
        // The arrows are looked up after the page listener is set; the listener reads them only
        // when a page is selected, by which time these fields are set.
        img_next = (ImageView) main_view.findViewById(R.id.img_next);
        img_back = (ImageView) main_view.findViewById(R.id.img_back);

        img_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = pager.getCurrentItem();

                // The bounds check keeps the index within 0 to count minus 1, so a tap on the last
                // page does nothing.
                if ((pos + 1) < pager.getAdapter().getCount()) {
                    pager.setCurrentItem((pos + 1), true);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = pager.getCurrentItem();

                if (pos > 0) {
                    pager.setCurrentItem((pos - 1), true);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, the title and back arrow follow the current page. This relies on pager and
        // img_back from onCreateView.
        AppState.setHeaderTitle(getString(R.string.Respuestas) + " (" + (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount() + ")");


        // Only the back arrow is set here; next keeps whatever visibility it last had.
        img_back.setVisibility(pager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void goBack() {
        // With flag 0, entries above the one named TestResult are popped and that entry stays on
        // top.
        AppState.fr_manager.popBackStack("TestResult", 0);
    }
}
