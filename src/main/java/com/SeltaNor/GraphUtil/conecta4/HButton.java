/*
 * Turns an HBitmap into a touch button: the owner passes every MotionEvent to procesaEventos. A
 * press or a move inside the bounds sets pulsado, applies the hover effect and notifies the
 * listener. A release inside the bounds undoes the effect and notifies it again, while leaving the
 * bounds undoes it silently. The hover effect either grows or shrinks the rectangle or swaps the
 * Paint's color filter. The listener is called without a null check, so it must be set before any
 * touch lands on the button.
 */
package com.seltaNor.GraphUtil.conecta4;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.view.MotionEvent;

public class HButton extends HBitmap
{
 private HButtonClickListener onclick;
 private boolean desactivado=false;
 private boolean pulsado=false;
 private int des_x, des_y, des_ancho, des_alto;
 private hoverMode mode;
 private ColorFilter cf;
 private ColorFilter cf_aux;
 private int ID;
 
 //PARA EL CONSTRUCTOR SE PIDEN PARAMETROS PARA EL HOVER
 
 public enum hoverMode{
	 Darker,
	 Lighter,
	 Bigger,
	 Smaller
 }
 
 public HButton(Resources res,int id_resource, BitmapFactory.Options options, hoverMode mode)
 {
	 // mode must be non-null, because the comparisons below call equals on it.
	 super(res,id_resource,options);
	 
		//PARA LA CONTENCION, SETEAMOS LOS VALORES
		if(mode.equals(hoverMode.Bigger)){
			// Bigger with rect (0,0,100,100): on press left and top become -9, width and height
			// 114, so right and bottom reach 105. The release reverses the steps in the opposite
			// order to get back exactly (0,0,100,100).
			des_x=9;
			des_y=9;
			des_ancho=14;
			des_alto=14;
		}else if(mode.equals(hoverMode.Smaller)){
			des_x=-9;
			des_y=-9;
			des_ancho=-14;
			des_alto=-14;
		}else if(mode.equals(hoverMode.Darker)){
			// Only the two color modes set cf; for Bigger and Smaller it stays null.
			cf= new LightingColorFilter(0xFF2C2C2C,0xFF2C2C2C);
		}else if(mode.equals(hoverMode.Lighter)){
			cf= new LightingColorFilter(0xFF7F7F7F,0xFF7F7F7F);
		}
	
		this.mode=mode;
		// Buttons default to ID 0 until setID is called.
		ID=0;
		
 }
 
 public void setID(int id){
	ID=id;
 }
 
 public int getID()
 {
	 return ID;
 }
 
 public void setOnHBClickListener(HButtonClickListener h)
 {
  this.onclick=h;
 }
 
 public void setDesactivado(boolean d)
 {
  // Ignored while pressed. Only a real change of state touches alpha: disabling sets 100 and
  // enabling sets 255, which replaces any alpha set through setAlpha.
  if(pulsado!=true)
  {
   if(d==true && desactivado!=true)
   {
    desactivado=true;
    super.get().setAlpha(100);
   }else
    if(d==false && desactivado==true)
    {
     desactivado=false;
     super.get().setAlpha(255);
    }
  }
 }

public void procesaEventos(MotionEvent m)
{
	// A disabled button ignores every event, including a release.
	if(desactivado!=true)
	{
		int X=(int)m.getX();
		int Y=(int)m.getY();
		// Coordinates are truncated to int, and contains excludes the right and bottom edges.
		// Outside the rectangle, a pressed button is restored and unpressed for any action,
		// without calling the listener.
		if(getDimensiones().contains(X, Y))
		{
		switch(m.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				pulsado=true;
				
				//FILTROS
				if(mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)){
					get().setposX(get().getposX()-des_x);
					get().setposY(get().getposY()-des_y);
					get().setAlto(get().getAlto()+des_alto);
					get().setAncho(get().getAncho()+des_ancho);
				}else{
					// Saves the Paint's current filter so the release can put it back.
					cf_aux= get().p.getColorFilter();
				}
				get().p.setColorFilter(cf);
				
				//llamamos al listener
				onclick.onHBClick(this, m);
				break;
		   
		    case MotionEvent.ACTION_UP:
		    	// Without a prior press, a release inside the bounds does nothing.
		    	if(pulsado==true)
		     {
		      //FILTROS
					if(mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)){
						get().setAlto(get().getAlto()-des_alto);
						get().setAncho(get().getAncho()-des_ancho);
						get().setposX(get().getposX()+des_x);
						get().setposY(get().getposY()+des_y);
					}else{
						get().p.setColorFilter(cf_aux);
					}
					
					//INDICAMOS QUE YA NO ESTA PULSADO
					pulsado=false;
					
		      //LLAMAMOS AL LISTENER
		      onclick.onHBClick(this, m);
		     }
		    	
		    	break;
	    case MotionEvent.ACTION_MOVE:
	     // Dragging onto the button without a DOWN starts a press, with the same effect and
	     // listener call as ACTION_DOWN.
	     if(pulsado!=true)
	     {
	    	 pulsado=true;
	    	 
	    	 //FILTROS
				if(mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)){
					get().setposX(get().getposX()-des_x);
					get().setposY(get().getposY()-des_y);
					get().setAlto(get().getAlto()+des_alto);
					get().setAncho(get().getAncho()+des_ancho);
				}else{
					cf_aux= get().p.getColorFilter();
				}
				get().p.setColorFilter(cf);
	    	
	      //llamar al listener
	    	onclick.onHBClick(this, m);
	    }
	       
	    break;
		}
		}else if(pulsado==true)
		{
			//FILTROS
			if(mode.equals(hoverMode.Bigger)|| mode.equals(hoverMode.Smaller)){
				get().setAlto(get().getAlto()-des_alto);
				get().setAncho(get().getAncho()-des_ancho);
				get().setposX(get().getposX()+des_x);
				get().setposY(get().getposY()+des_y);
			}else{
				get().p.setColorFilter(cf_aux);
			}
			
			//INDICAMOS QUE YA NO ESTA PULSADO, POR SI EL USUARIO DESEA VOLVER A PULSAR
			pulsado=false;
		}
	}
}
}
