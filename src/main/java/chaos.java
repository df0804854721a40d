/*
 * Animates the chaos game on a regular polygon: a point repeatedly jumps a chosen fraction of the
 * way toward a randomly picked vertex, leaving a yellow pixel trail. init builds the controls and
 * a 320x320 off-screen image. Start runs clickedkaisi, which draws the polygon outline into that
 * image and puts the point at the midpoint of the first edge. The background thread in run then
 * steps the point while isStart is set, redrawing the image and a red marker each step. The flags
 * canSelect, isStart and hajime pass state between the event handler and that thread, and Stop or
 * 5000 jumps end a run.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class chaos extends Applet implements Runnable{
	Image offscreenImg;
	Canvas myCanvas;
	Graphics offScreenG,g;
	Label total;
	Button kaisi,owari;
	static int x,y,kaisuu;
	Choice choice1,choice2;
	Scrollbar scrollbar1;
	/**
	 * Eleven slots hold up to ten vertices plus a closing copy of the first, since the vertex loop
	 * also fills index nkaku.
	 */
	int[] xza=new int[11];
	int[] yza=new int[11];
	Thread thread;
	boolean isStart=false;
	boolean canSelect=true;
	/**
	 * Marks the first jump of a run, for which run pauses an extra second and plots no pixel for
	 * the starting point.
	 */
	boolean hajime=true;
	int nkaku=3;
	double ritu=0.5;
	/**
	 * Delay in milliseconds, slept twice per jump; run raises any value at or below zero to 1
	 * before sleeping.
	 */
	int mati=500;


	public void init(){
		scrollbar1=new Scrollbar(Scrollbar.HORIZONTAL,mati,0,0,1000);
		isStart=false;
		total=new Label("Jump 0         ");
		Panel panel1=new Panel();
		Panel panel2=new Panel();
		Panel panel3=new Panel();
		Label label1=new Label("Poly");
		Label label2=new Label("ratio");
		choice1=new Choice();
		choice2=new Choice();
		choice2.addItem("0.1");
		choice2.addItem("0.2");
		for(int i=3; i<=9; i++){
			choice1.addItem(String.valueOf(i));
			choice2.addItem("0."+i);
		}
		choice1.addItem("10");
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		panel1.add(label1);
		panel1.add(choice1);
		panel1.add(label2);
		panel1.add(choice2);
		choice2.select(4);

		myCanvas=new Canvas();
		myCanvas.resize(320,300);
		setLayout(new BorderLayout());
		add("North",panel1);
		add("Center",myCanvas);

		kaisi=new Button("Start");
		owari=new Button("Stop");
		panel2.setLayout(new FlowLayout(FlowLayout.CENTER,7,5));
		panel2.add(kaisi);
		panel2.add(owari);
		panel1.add(total);
		panel3.setLayout(new FlowLayout(FlowLayout.CENTER,0,5));
		panel3.add(new Label("Fast "));
		panel3.add(scrollbar1);
		panel3.add(new Label("Slow"));
		panel2.add(panel3);
		add("South",panel2);

		myCanvas.resize(320,320);
		myCanvas.setBackground(Color.black);

		g=myCanvas.getGraphics();
		offscreenImg=createImage(320,320);
		offScreenG=offscreenImg.getGraphics();
	}

	public void start(){
		if(thread==null){
			thread=new Thread(this);
			thread.start();
		}
	}

    public void stop(){
		if(thread!=null){
            thread.stop();
			thread=null;
		}
	}

	public void destroy(){
		offscreenImg.flush();
	}

	public boolean handleEvent(Event evt){
		if(canSelect&&evt.id==Event.ACTION_EVENT&&evt.target==choice1) {
			// Index 0 gives a triangle and index 7 gives the decagon listed as "10".
			nkaku=choice1.getSelectedIndex()+3;
			g.setColor(Color.black);
			g.fillRect(0,0,320,320);
			return true;
		}else if(canSelect&&evt.id==Event.ACTION_EVENT&&evt.target==choice2) {
			// choice2 lists 0.1 through 0.9 in order, so the default index 4 gives 0.5.
			ritu=(choice2.getSelectedIndex()+1)/10.0;
			return true;
		}else if(evt.id==Event.ACTION_EVENT&&evt.target==kaisi){
			if(canSelect){
				canSelect=false;
				clickedkaisi();
			}
			return true;
		}else if(evt.target==scrollbar1) {
			if(evt.id==Event.SCROLL_ABSOLUTE||evt.id==Event.SCROLL_PAGE_UP||evt.id==Event.SCROLL_PAGE_DOWN){
				mati=scrollbar1.getValue();
				scrollbar1.setValue(mati);
				return true;
			}else if(evt.id==Event.SCROLL_LINE_UP) {
				// Line steps move the delay by 20 ms.
				mati=mati-20;
				scrollbar1.setValue(mati);
				return true;
			}else if(evt.id==Event.SCROLL_LINE_DOWN) {
				mati=mati+20;
				scrollbar1.setValue(mati);
				return true;
			}
		}else if(evt.id==Event.ACTION_EVENT&&evt.target==owari){
			canSelect=true;
			isStart=false;
			hajime=true;
			kaisuu=0;
			return true;
		}
		return super.handleEvent(evt);
	}

	public void clickedkaisi(){
        nkaku=choice1.getSelectedIndex()+3;
        double kaku=2*Math.PI/nkaku;
        ritu=(choice2.getSelectedIndex()+1)/10.0;

		g.setColor(Color.black);
		g.fillRect(0,0,320,320);

        offScreenG.setColor(Color.black);
        offScreenG.fillRect(0,0,320,320);
        offScreenG.setColor(Color.white);

        // polygon vertices, first one at the top
        for(int i=0; i<=nkaku; i++){
            // The angle starts at pi/2 so vertex 0 sits straight above the centre (160,160) at
            // radius 150; y is subtracted because screen y grows downward. Index nkaku lands back
            // on vertex 0, which closes the outline drawn next.
            xza[i]=(int)(160.001+150*Math.cos(kaku*i+Math.PI/2));
            yza[i]=(int)(160.001-150*Math.sin(kaku*i+Math.PI/2));
        }
        for(int i=0; i<=nkaku-1; i++){
        offScreenG.drawLine(xza[i],yza[i],xza[i+1],yza[i+1]);
        }

		g.drawImage(offscreenImg,0,0,this);

		// For a triangle, vertices (160,10) and (30,235) give a start of (95,122).
		x=(xza[0]+xza[1])/2;
		y=(yza[0]+yza[1])/2;
		isStart=true;
		kaisuu=0;
		hajime=true;
	}

	public void update(Graphics g){
		paint(g);
	}

	public void run(){
		int n;
		try{
			while(true){
				if(mati<=0)mati=1;
				Thread.sleep(mati);
				if(isStart){
					kaisuu++;
					total.setText("Jump "+kaisuu);
					Thread.sleep(10);
					if(hajime==true){
						Thread.sleep(1000);
					}
					if(hajime==false){
						// The pixel marks the position before this jump, so the trail stays one
						// step behind the red marker.
						offScreenG.setColor(Color.yellow);
        				offScreenG.fillRect(x,y,1,1);
					}
					n=(int)(Math.random()*nkaku);
					// move toward the randomly chosen vertex by the ratio
					x=x+(int)((-x+xza[n])*ritu);
					y=y+(int)((-y+yza[n])*ritu);

					hajime=false;
					g.drawImage(offscreenImg,0,0,this);
					g.setColor(Color.red);
					g.fillOval(x-3,y-3,6,6);

					if(mati<=0)mati=1;
					Thread.sleep(mati);
					// Reaching 5000 jumps halts stepping and unlocks the choices and Start, while
					// the thread keeps looping idle.
					if(kaisuu>=5000){
 						isStart=false;
						canSelect=true;
					}
				}
			}
		}catch(InterruptedException e){
		}
	}

}
