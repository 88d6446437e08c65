/*
 * Fills a grid with one cell per country picture, each paired with the name at the same index, and
 * opens a web page for that country when the picture is tapped. The hosting activity passes two
 * parallel arrays. getView inflates a cell only once, keeps its child views in a ViewHolder stored
 * as the view's tag, and then refills them each time the cell is reused. A static flag shared with
 * WebActivity stops a second tap from starting another page before the first one has been created.
 */
package com.example.euvacancies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import euvacancies.euvacancies.R;

public class ImageAdapter extends BaseAdapter{
	
	String[] countryName;
	Context context;
	int[] countryImage;
	private Activity activity;
    public Resources res;
    private LayoutInflater inflater=null;
    public static Boolean pageOpening=false;
    
    
    public ImageAdapter(Activity a, String[] country_name,int[] country_image) {
        activity = a;
        context=a;
        countryName=country_name;
        countryImage=country_image;
        try{
 
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        }catch (NullPointerException e) {
        }
    }
	@Override
	public int getCount() {
		
		// With an empty image array the grid still shows one cell, and getView labels that cell
		// "No Data"; for example, 18 images give 18 cells and 0 images give 1.
		return countryImage.length<=0?1:countryImage.length;	
	
	}

	@Override
	public Object getItem(int position) {
	
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	public static class ViewHolder{

        public TextView countryName;    
        ImageView countryImage;
  
    }

	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
        ViewHolder holder;
        
        // A recycled view already carries its ViewHolder in its tag, so inflation and the
        // findViewById lookups happen only for new cells.
        if(convertView==null){
 
            
            vi = inflater.inflate(R.layout.view, null);
            holder=new ViewHolder();
            holder.countryName=(TextView)vi.findViewById(R.id.country_name);
           
            holder.countryImage=(ImageView)vi.findViewById(R.id.country_image);
           
 
            vi.setTag(holder);
        }
        else 
            holder=(ViewHolder)vi.getTag();
 
        // Only the image array's length is checked, so the name array must be at least as long as
        // the image array.
        if(countryImage.length<=0)
        {
            holder.countryName.setText("No Data");
        }
        else
        {
        	holder.countryName.setText(countryName[position]);
        	holder.countryImage.setImageResource(countryImage[position]);
        	holder.countryImage.setOnClickListener(new View.OnClickListener(){
 
                @SuppressLint("NewApi")
				@Override
                public void onClick(View v){
                  
                // When the device is offline the tap only shows a toast and leaves pageOpening
                // untouched.
                if( CommonMethod.isOnline(activity))
                {   
                	// Open only one country page at a time
                	if(!pageOpening)	
                	{
                	 // The flag stays true until WebActivity.onCreate resets it, so several quick
                	 // taps start only one page.
                	 pageOpening = true;	
                     Intent in=new Intent(activity, WebActivity.class);
                     in.putExtra("country", countryName[position]);
                     activity.startActivity(in);
                	}
                }
                else
                {
                	Toast.makeText(context, "Check Your Internet", Toast.LENGTH_LONG).show();
                	
                	
                }
 
                }
            });
        
        	
        }
        
		return vi;
	}

}
