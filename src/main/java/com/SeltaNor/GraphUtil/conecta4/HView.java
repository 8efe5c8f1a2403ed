package com.seltaNor.GraphUtil.conecta4;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Subclasses draw the scene in render and advance it by deltaTime in update.
 */
public abstract class HView extends SurfaceView
{
  public HView(Context context,AttributeSet attr) 
	{
		super(context,attr);
	}

  //FUNCIONES PARA RENDERIZAR
  
  //lA FUNCION RENDER HA DE RENDERIZAR LA ESCENA
  public abstract void render( Canvas canvas);
  
  //LA FUNCION UPDATE HA DE ACTUALIZAR LOS ELEMENTOS DE LA ESCENA
  public abstract void update(float deltaTime);
  
}
