package com.seltaNor.GraphUtil.conecta4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A line of text drawn at (posX, posY), the left end of its baseline, with its own paint, which
 * starts opaque white as HBitmap's does.
 */
public class HSimpleText
{
	private String texto="";
	private int posX, posY;
	private Paint p;
	
	public HSimpleText(Typeface tf, int size)
	{
		p=new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(tf);
		p.setTextSize(size);
		p.setColor(Color.WHITE);
	}
	
	public void text(String t)
	{
		texto=t;
	}
	
	public void draw(Canvas c)
	{
		c.drawText(texto,posX,posY,p);
	}
	
	public void setPosX(int x)
	{
		posX=x;
	}
	
	public void setPosY(int y)
	{
		posY=y;
	}
	
	public int getPosX()
	{
		return posX;
	}
	
	public void setColor(int color)
	{
		p.setColor(color);
	}
	
	public void setShadowLayer(float radius, float dx, float dy, int color)
	{
		p.setShadowLayer(radius,dx,dy,color);
	}
}
