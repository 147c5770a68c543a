/*
 * Adapts a list of signals to list rows, each showing the signal's type, description and an asset
 * image loaded through the shared image loader. getView builds a new row on each call and tags it
 * with its SenalesDao.
 */
package com.norvadex.transito;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvadex.transito.Dao.SenalesDao;

import java.util.List;

public class SignalListAdapter extends  BaseAdapter {
	
	List<SenalesDao> signals;
	public View.OnClickListener OnClick;
	
	public SignalListAdapter(List<SenalesDao> signals,View.OnClickListener OnClick)
	{
		this.signals=signals;
		this.OnClick=OnClick;
	}
	
	
	@Override
	public int getCount() {
		
		return signals.size();
	}

	@Override
	public Object getItem(int position) {
		return signals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}
	
	@Override
	public View getView(int pos, View convertView, final ViewGroup parent) {
		// A new row is inflated each time; convertView is ignored.
		View view = AppState.InflateView(R.layout.row_signal_list);
		view_holder row_view = new view_holder();
		
		row_view.lb_type=(TextView)view.findViewById(R.id.lb_type);
		row_view.lb_description=(TextView)view.findViewById(R.id.lb_description);
		row_view.img_item=(ImageView)view.findViewById(R.id.img_item);
		
		SenalesDao p=signals.get(pos);
		row_view.lb_type.setText(p.tipo);
		row_view.lb_description.setText(p.descripcion);
		// The image path is the signal/ assets folder joined with the stored file name, so imagen
		// must hold a name relative to that folder.
		AppState.image_loader.DisplayImage_Assets("signal/"+p.imagen, row_view.img_item);
		
		view.setTag(p);
		return view;	
		}
	
	private class view_holder
	{
		public TextView lb_type,lb_description;
		public ImageView img_item;
	}

}
