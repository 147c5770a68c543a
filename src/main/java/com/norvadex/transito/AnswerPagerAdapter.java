/*
 * Builds one pager page per question: the question text, three options labelled a), b) and c), an
 * optional picture from the app assets, and the correct option coloured green. The pager asks for
 * pages as it needs them and hands them back to destroyItem. The page view itself is the key,
 * which is why isViewFromObject compares by identity. The page-change callbacks are empty.
 */
package com.norvadex.transito;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;

import java.util.List;

public class AnswerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

	//Propiedades
	public LinearLayout nav_bar;
	private List<PreguntasDao> preguntas;
	public boolean full_screen=false;
	
    //Constructor
    AnswerPagerAdapter(List<PreguntasDao> preguntas,LinearLayout nav_bar){
    	this.preguntas=preguntas;
    	this.nav_bar=nav_bar;
    }
	
	//Metodos
	@Override
	public int getCount() {
		// One page per question in the list passed to the constructor.
		return preguntas.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		RelativeLayout rl_answer = (RelativeLayout) AppState.InflateView(R.layout.answer);
		
		//Controles
		TextView lb_answer = (TextView) rl_answer.findViewById(R.id.lb_answer);
		TextView lb_optionA = (TextView) rl_answer.findViewById(R.id.lb_optionA);
		TextView lb_optionB = (TextView) rl_answer.findViewById(R.id.lb_optionB);
		TextView lb_optionC = (TextView) rl_answer.findViewById(R.id.lb_optionC);
		ImageView img_answer = (ImageView) rl_answer.findViewById(R.id.img_answer);
		
		//Pregunta
		PreguntasDao pregunta=preguntas.get(position);		

		//Pregunta
		lb_answer.setText(pregunta.pregunta);
		lb_optionA.setText("a) "+pregunta.inciso_a);
		lb_optionB.setText("b) "+pregunta.inciso_b);
		lb_optionC.setText("c) "+pregunta.inciso_c);
	
		//Imagen
		if(pregunta.imagen==null || pregunta.imagen.length()==0){
			// With no image name the picture shrinks to zero size, placed just below the question
			// text, so it takes no space.
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(0,0);
			params.addRule(RelativeLayout.BELOW,R.id.lb_answer);
			img_answer.setLayoutParams(params);
			
		}else{
			AppState.image_loader.DisplayImage_Assets(pregunta.imagen, img_answer);
		}
		
		//Respuesta Correcta
		if(pregunta.respuesta.equals("a")){
			// This branch runs only for "a"; any respuesta other than "a" or "b", including "c" or
			// an unexpected value, colours option c, and a null respuesta throws at the first
			// comparison.
			lb_optionA.setTextColor(AppState.activity.getResources().getColor(R.color.green_ok));
			
		}else if(pregunta.respuesta.equals("b")){
			lb_optionB.setTextColor(AppState.activity.getResources().getColor(R.color.green_ok));	
		}else{
			lb_optionC.setTextColor(AppState.activity.getResources().getColor(R.color.green_ok));		
		}

		//Agregando la vista
		((ViewPager) collection).addView(rl_answer,0);
		
		// The same view added to the pager is the key the pager later passes to destroyItem.
		return rl_answer;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pager = ((ViewPager) container);
		pager.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so the pager keeps no adapter state across restores.
		return null;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		}

	@Override
	public void onPageSelected(int position) {
	
	}
}
