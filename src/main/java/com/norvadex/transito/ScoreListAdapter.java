/*
 * Turns a list of stored results into list rows showing the correct and wrong counts, the elapsed
 * time, and a pass or fail icon. getView inflates a fresh row on each call, tags it with its
 * ResultadosDao, and attaches the single click listener given at construction.
 */
package com.norvadex.transito;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvadex.transito.Dao.ResultadosDao;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter {

    List<ResultadosDao> resultados;
    public View.OnClickListener OnClick;

    public ScoreListAdapter(List<ResultadosDao> resultado, View.OnClickListener OnClick) {
        resultados = resultado;
        this.OnClick = OnClick;
    }

    @Override
    public int getCount() {
        return resultados.size();
    }

    @Override
    public Object getItem(int position) {
        return resultados.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches the same result only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, final ViewGroup parent) {
        // convertView is not reused; each call inflates a new row.
        View view = AppState.InflateView(R.layout.row_score_list);
        // The holder only groups the lookups for this call; it is not stored on the view.
        view_holder row_view = new view_holder();

        row_view.lb_ok = (TextView) view.findViewById(R.id.lb_ok);
        row_view.lb_fail = (TextView) view.findViewById(R.id.lb_fail);
        row_view.lb_time = (TextView) view.findViewById(R.id.lb_time);
        row_view.img_result = (ImageView) view.findViewById(R.id.img_result);

        ResultadosDao r = resultados.get(pos);
        row_view.lb_ok.setText(r.bien);
        row_view.lb_fail.setText(r.mal);


        // Stored time is in seconds
        long time = Long.parseLong(r.tiempo);
        // For example, 125 seconds gives seg 5 and min 2, shown as 2 min y 5 seg.
        final long seg = time % 60;
        final long min = (time - seg) / 60;
        row_view.lb_time.setText(min + " min y " + seg + " seg");


        // More than 15 correct shows the ok icon; 15 or fewer shows fail.
        if (Integer.parseInt(r.bien) > 15) {
            row_view.img_result.setImageResource(R.drawable.ok);
        } else {
            row_view.img_result.setImageResource(R.drawable.fail);
        }

        view.setTag(r);
        // With a null listener, rows get no click handler but still carry the tag.
        if (OnClick != null) {
            view.setOnClickListener(OnClick);
        }

        return view;
    }

    private class view_holder {
        public TextView lb_fail, lb_ok, lb_time;
        public ImageView img_result;
    }
}
