/*
 * Lists every question and opens the pager screen at the tapped one. Questions are read from the
 * repository each time the view is created, so returning from the pager rebuilds the rows with
 * their updated seen flags. On resume it takes over the shared header title and back button, which
 * the screens it opens also change.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Repository.PreguntasRepository;

import java.util.List;

public class AnswerList extends Fragment {

	View main_view;
	String Call;
	ListView list;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //Main View	
    main_view=inflater.inflate(R.layout.list, container, false);
    
 		//Getting Controls
        list=(ListView)main_view.findViewById(R.id.list);
        
		PreguntasRepository rep=PreguntasRepository.getInstance(getActivity());
		// final because the item click handler below captures it to find the tapped question.
		final List<PreguntasDao> preguntas = rep.getAll();
		
		//Creando el Adaptador
        AnswerListAdapter adapter = new AnswerListAdapter(preguntas, new View.OnClickListener() {
			// The adapter's constructor does not keep this listener; row taps go through the item
			// click listener instead.
			@Override
			public void onClick(View v) {
			}
		});
       
        //Asignando una adaptador
        list.setAdapter(adapter);
        
        //Asignando un evento
		AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				// Guards against a position at or past the adapter's count.
				if(list.getAdapter().getCount()>pos){
					PreguntasDao p=preguntas.get(pos);
					
					 Answer answer=new Answer();
					 // Assigned before the commit, so Answer reads it when its view is created.
					 answer.pregunta=p;
				     FragmentTransaction trans=AppState.fr_manager.beginTransaction();
				     trans.replace(R.id.fragment_container, answer);
				     // Keeps this list on the back stack, so Back or the header button returns
				     // here.
				     trans.addToBackStack("home");
				     trans.commit();        
				}
			}
		};
		
		list.setOnItemClickListener(listener);
        return main_view;   
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//Header Title
    	AppState.setHeaderTitle(R.string.Estudia_y_Aprende);
    	
    	//Button back
    	AppState.setBackButton(R.drawable.home, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppState.fr_manager.popBackStack();
			}
		});
    	
    }
  }
