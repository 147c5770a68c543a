/*
 * Binds each question to a list row showing its number and text, in bold while it has not been
 * seen. Row views are reused through a holder kept in the view tag, so the child views are looked
 * up once per inflated row.
 */
package com.norvadex.transito;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {
	
	List<PreguntasDao> preguntas;
    
    private class view_holder
    {
        public TextView lb_pregunta,lb_numero;
    }
	    
    /**
     * The listener argument is accepted but not stored.
     */
    public AnswerListAdapter(List<PreguntasDao> preguntas,View.OnClickListener OnClick){
    	this.preguntas=preguntas;
    }

    @Override
    public int getCount() {
        return preguntas.size();
    }

    @Override
    public Object getItem(int pos) {
        return preguntas.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the list positions.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
       view_holder row_view;

       // A recycled view with no holder tag is treated like a missing one and inflated afresh.
       if(convertView==null || convertView.getTag() == null ){
	           convertView=AppState.InflateView(R.layout.row_answer_list);
	           row_view=new view_holder();
	
	           //Getting Controls
	           row_view.lb_pregunta=(TextView)convertView.findViewById(R.id.lb_item);
	           row_view.lb_numero=(TextView)convertView.findViewById(R.id.lb_number);
	           convertView.setTag(row_view);
       }
       else{
    	   row_view=(view_holder)convertView.getTag();
       }

       //Get pregunta
       PreguntasDao p=preguntas.get(pos);
       row_view.lb_pregunta.setText(p.pregunta);
       // numero is text; setText with an int would instead look up a string resource.
       row_view.lb_numero.setText(p.numero);
       
       //Si la preguntas no esta vista texto en negrilla
       if(p.vista==0){
    	   // Both branches set the style because a reused row may still carry the previous
    	   // question's typeface.
    	   row_view.lb_pregunta.setTypeface(Typeface.DEFAULT_BOLD);
    	   row_view.lb_numero.setTypeface(Typeface.DEFAULT_BOLD);
       }else{
    	   row_view.lb_pregunta.setTypeface(Typeface.DEFAULT);
    	   row_view.lb_numero.setTypeface(Typeface.DEFAULT);
       }


       convertView.setTag(row_view);
       return convertView;
    } 
}
