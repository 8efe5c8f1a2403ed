/*
 * Draws a decoded bitmap scaled into a destination rectangle with a shared Paint, and lets callers
 * move, resize, fade, label and rotate it. The rectangle r starts at (0,0) with the bitmap's own
 * pixel size, but from then on r alone decides the on-screen size. Position setters keep width and
 * height; size setters keep left and top. The same Paint carries alpha, text settings and any
 * color filter into draw, drawText and drawBitmap.
 */
package com.seltaNor.GraphUtil.conecta4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class HBitmap
{
	Bitmap b;
	private Rect r;
	Paint p;
	private Resources res;
	
	public HBitmap(Resources res,int id_resource, BitmapFactory.Options options)
	{
	 b=BitmapFactory.decodeResource(res,id_resource,options);
	 r=new Rect(0,0,b.getWidth(),b.getHeight());
	 p=new Paint();
	 // Defaults used by drawText: text size 50, white, stroke width 10.
	 setPaint(50f,Color.WHITE,10f);
	 // Kept so setBitmap(int) can decode later; that path passes no decode options.
	 this.res= res;
	}
	
	public void setPaint(float size, int color, float width)
	{
		p.setTextSize(size);
		p.setColor(color);
		p.setStrokeWidth(width);
	}

	public HBitmap get()
	{
		return this;
	}

	
	public void setPaint(Paint p)
	{
		this.p=p;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		b=bitmap;
	}
	
	public void setBitmap(int id_resource)
	{
		// r is left as it was, so the new image is stretched into the old rectangle.
		b=BitmapFactory.decodeResource(res,id_resource);
	}
	
	public Bitmap getBitmap()
	{
		return b;
	}
	
	public int getDerecha()
	{
		return r.right;
	}

	public int getSuelo()
	{
		return r.bottom;
	}
	
	public void setDimensiones(Rect rect)
	{
		// Stores the caller's Rect object itself, so later position and size setters change that
		// same object.
		this.r=rect;
	}

	public void setDimensiones(int x,int y,int derecha, int suelo)
	{
		// Rect.set takes left, top, right, bottom. set(10,10,50,50) gives a 40-pixel width.
		r.set(x,y,derecha,suelo);
	}
	
	public void setAncho(int a)
	{
		// Keeps the left edge: left 10 and a = 40 gives right 50.
		r.right=r.left+a;
	}

	public void setAlto(int a)
	{
		r.bottom=r.top+a;
	}
	
	public void setposX(int x)
	{
		// Keeps the width: width 40 and x = 100 gives left 100, right 140.
		int aux= r.width();
		r.left= x;
		r.right=x+aux;
	}

	public void setposY(float f)
	{
		int aux= r.height();
		// Both edges are truncated separately: height 40 and f = 12.7 give top 12 and bottom
		// (int)52.7 = 52.
		r.top=(int)f;
		r.bottom= (int)(aux+f);
		
	}

	public int getposY()
	{
		return r.top;
	}

	public int getposX()
	{
		return r.left;
	}

	public void draw(Canvas c)
	{
		// A null source rectangle draws the whole bitmap scaled to fill r.
		c.drawBitmap(b,null,r,p);
	}
	
	public int getAlpha()
	{
		return p.getAlpha();
	}
	
	public void setAlpha(int alpha)
	{
		p.setAlpha(alpha);
	}
	
	public void drawText(Canvas c, String text)
	{
		// The point is the text origin, so the baseline sits on the vertical center and, with left
		// alignment, the text starts at the horizontal center.
		c.drawText(text,r.exactCenterX(),r.exactCenterY(),p);
	}

	public void drawBitmap(Canvas c, Bitmap b)
	{
		c.drawBitmap(b,null,r,p);
	}
	
	public void rotar(Canvas c, float gr, float px, float py)
	{
		Matrix m= new Matrix();
		// Scaled into r like draw, then turned gr degrees about (px, py), in canvas coordinates.
		m.setRectToRect(new RectF(0,0,b.getWidth(),b.getHeight()),new RectF(r),Matrix.ScaleToFit.FILL);
		m.postRotate(gr,px,py);
		// Passing no Paint here means p's alpha and color filter do not affect the rotated
		// drawing.
		c.drawBitmap(b, m, null);
	}

	public void recycle()
	{
		b.recycle();
	}

	public Rect getDimensiones()
	{
		// Returns the live rectangle, so changing it moves or resizes this image.
		return r;
	}

	public int getAncho()
	{
		return r.width();
	}

	public int getAlto()
	{
		return r.height();
	}
}
