/*
 * Shows every question in a swipeable pager, one page each, with back and next arrows, and can
 * open at a chosen question. All questions are read once from the repository and handed to the
 * pager adapter. A page-change listener then keeps the shared header title, the arrow visibility
 * and each question's seen flag in step with the selected page. The arrow handlers only move the
 * pager one step, so the listener does the per-page work for them too.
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
import com.norvadex.transito.Repository.PreguntasRepository;

import java.util.List;

public class Answer extends Fragment {

	View main_view;
	String Call;
	
	
	/**
	 * Set by the caller before the fragment is shown; when null the block that selects a question
	 * is skipped and the pager stays on page 0.
	 */
	PreguntasDao pregunta;
	ViewPager pager;
	ImageView img_next;
	ImageView img_back; 

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //Main View	
    main_view=inflater.inflate(R.layout.view_pager, container, false);
    
 		//Getting Controls
        img_next=(ImageView)main_view.findViewById(R.id.img_next);
        img_back=(ImageView)main_view.findViewById(R.id.img_back);
        pager=(ViewPager)main_view.findViewById(R.id.view_pager);
                
        //Adapter
        final PreguntasRepository rep=PreguntasRepository.getInstance(getActivity());
		final List<PreguntasDao> preguntas = rep.getAll();
        
		AnswerPagerAdapter adapter = new AnswerPagerAdapter(preguntas,null);
        pager.setAdapter(adapter);
        
        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int pos) {
				// Builds the header from the 0-based page: on page 0 of 40 questions it passes 1
				// and "40".
				AppState.setHeaderTitle(String.format(AppState.getString(R.string.Pregunta_de_),pos+1,pager.getAdapter().getCount()+""));
				
				// The first-page check comes first, so with a single question this branch runs and
				// the next arrow stays visible.
				if(pos==0){
					img_back.setVisibility(View.INVISIBLE);
					img_next.setVisibility(View.VISIBLE);
				}else if(pos==(pager.getAdapter().getCount()-1)){
					img_back.setVisibility(View.VISIBLE);
					img_next.setVisibility(View.INVISIBLE);
				}else{
					img_back.setVisibility(View.VISIBLE);
					img_next.setVisibility(View.VISIBLE);
				}
				
				//Marcando como visto
				PreguntasDao pregunta=preguntas.get(pos);
				// Saving the seen flag lets the list screen drop the bold style for this question
				// when its rows are rebuilt.
				pregunta.vista=1;
				rep.update(pregunta);
			}

				
		};   
		
		// Registered before the jump below, so moving to any page other than 0 runs onPageSelected
		// through the pager.
		pager.setOnPageChangeListener(listener);
		
		//Mostrando la pregunta de uno en particullar
		if(pregunta!=null){

			//Seleccionando la pregunta
			int pos=Integer.parseInt(pregunta.numero);
			pager.setCurrentItem(pos-1);
			
			//Manejo de botones
			AppState.setHeaderTitle(String.format(AppState.getString(R.string.Pregunta_de_),pregunta.numero,preguntas.size()+""));
			
			// Page 0 is already current, so no page change fires: the listener runs here by hand,
			// setting the arrows and marking the question seen.
			if(pos-1==0){
				listener.onPageSelected(0);
			}else if(pos==pager.getAdapter().getCount()){
				img_next.setVisibility(View.INVISIBLE);
			}
		}
		
		img_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = pager.getCurrentItem();
				// Clamped to the last page index, so a tap on the final page does nothing; a real
				// move runs the listener.
				if((pos+1)<pager.getAdapter().getCount()){
					pager.setCurrentItem((pos + 1), true);
				}
			}
		});
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = pager.getCurrentItem();
				// Same clamp at the other end: a tap on page 0 does nothing.
				if(pos>0){
					pager.setCurrentItem((pos - 1), true);
				}
			}
		});
		
        return main_view;   
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
  }
