/*
 * Runs chaos inside a visible Frame under JUnit, driving its controls with hand-built item, action
 * and adjustment events and checking its fields, chaos's static values and its offscreen image.
 * open builds the frame in the viewer's order: add, size, show, init, validate, then start. close
 * ends the thread before stop and destroy. The static kaisuu, x and y live on the class, so their
 * values carry over from one test to the next.
 */
import static org.junit.Assert.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import org.junit.*;

public class chaosTest{
	Frame frame;
	chaos a;

	@Before public void open(){
		frame=new Frame();
		a=new chaos();
		frame.add(a);
		frame.setSize(360,440);
		frame.setVisible(true);
		a.init();
		frame.validate();
		// Set before start so the running thread begins with mati at 1; the start test raises it
		// to 200 so it can read the starting point before the first jump.
		a.mati=1;
		a.start();
	}

	// Thread.stop while drawing can leave AWT's lock held: the thread leaves its sleep first.
	@After public void close() throws Exception{
		Thread t=a.thread;
		if(t!=null){
			t.interrupt();
			// join has no timeout, so close waits as long as the thread takes to end.
			t.join();
		}
		a.stop();
		a.destroy();
		frame.dispose();
	}

	void pick(Choice c,int i){
		c.select(i);
		// select by itself fires no ItemEvent in AWT, so the event is sent by hand to reach the
		// applet's listener.
		c.dispatchEvent(new ItemEvent(c,ItemEvent.ITEM_STATE_CHANGED,c.getItem(i),ItemEvent.SELECTED));
	}

	void press(Button b){
		b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
	}

	void scroll(int type){
		Scrollbar s=a.scrollbar1;
		// The event carries the scrollbar's current value, so tests call setValue first to choose
		// what the listener reads.
		s.dispatchEvent(new AdjustmentEvent(s,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,type,s.getValue(),true));
	}

	int pixel(int x,int y){
		// The mask drops alpha, so opaque white 0xffffffff compares as 0xffffff.
		return ((BufferedImage)a.offscreenImg).getRGB(x,y)&0xffffff;
	}

	// true when (x1,y1) lies the ratio of the way from (x0,y0) toward a vertex
	boolean jumped(int x0,int y0,int x1,int y1){
		for(int i=0; i<a.nkaku; i++){
			// Example: x0=85, vertex x=160, ritu 0.5 gives 122.5, and the tolerance below 1
			// accepts 122 or 123.
			if(Math.abs(x0+(a.xza[i]-x0)*a.ritu-x1)<1&&Math.abs(y0+(a.yza[i]-y0)*a.ritu-y1)<1)return true;
		}
		return false;
	}

	void await(String what,java.util.function.BooleanSupplier b) throws InterruptedException{
		// Polls up to 500 times at 10 ms, about five seconds, then asserts once more so a timeout
		// fails with the given message.
		for(int i=0; i<500&&!b.getAsBoolean(); i++)Thread.sleep(10);
		assertTrue(what,b.getAsBoolean());
	}

	@Test public void opens(){
		String items="";
		for(int i=0; i<a.choice1.getItemCount(); i++)items+=a.choice1.getItem(i)+" ";
		for(int i=0; i<a.choice2.getItemCount(); i++)items+=a.choice2.getItem(i)+" ";
		assertEquals("3 4 5 6 7 8 9 10 0.1 0.2 0.3 0.4 0.5 0.6 0.7 0.8 0.9 ",items);
		assertEquals("0.5",a.choice2.getSelectedItem());
		assertEquals("Jump 0",a.total.getText().trim());
		assertEquals("Start",a.kaisi.getLabel());
		assertEquals("Stop",a.owari.getLabel());
		assertTrue(a.isAncestorOf(a.kaisi)&&a.isAncestorOf(a.owari)&&a.isAncestorOf(a.scrollbar1));
		assertSame(a.myCanvas,((BorderLayout)a.getLayout()).getLayoutComponent(BorderLayout.CENTER));
		assertEquals(Color.black,a.myCanvas.getBackground());
		assertEquals(320,a.offscreenImg.getWidth(null));
		assertEquals(320,a.offscreenImg.getHeight(null));
	}

	@Test public void poly(){
		pick(a.choice1,2);
		// Item 2 is "5"; after Start, picking item 0 leaves nkaku at 5.
		assertEquals(5,a.nkaku);
		press(a.kaisi);
		pick(a.choice1,0);
		assertEquals(5,a.nkaku);
	}

	@Test public void ratio(){
		pick(a.choice2,2);
		assertEquals(0.3,a.ritu,1e-9);
		press(a.kaisi);
		pick(a.choice2,8);
		assertEquals(0.3,a.ritu,1e-9);
	}

	@Test public void start() throws Exception{
		a.mati=200;
		press(a.kaisi);
		assertEquals(160,a.xza[0]);
		assertEquals(10,a.yza[0]);
		// Index 3 repeats index 0 at (160,10).
		assertEquals(160,a.xza[3]);
		assertEquals(10,a.yza[3]);
		assertEquals(0xffffff,pixel(160,235));
		assertEquals(0xffffff,pixel(224,122));
		// The expected start point is the midpoint of entries 0 and 1, using integer division.
		int x0=(a.xza[0]+a.xza[1])/2,y0=(a.yza[0]+a.yza[1])/2;
		assertEquals(x0,chaos.x);
		assertEquals(y0,chaos.y);
		await("first jump",()->!a.hajime);
		int x1=chaos.x,y1=chaos.y;
		assertTrue(jumped(x0,y0,x1,y1));
		await("second jump",()->chaos.x!=x1||chaos.y!=y1);
		Thread.sleep(50);
		assertTrue(jumped(x1,y1,chaos.x,chaos.y));
		assertEquals("Jump 2",a.total.getText().trim());
		// After the second jump the earlier point reads yellow.
		assertEquals(0xffff00,pixel(x1,y1));
	}

	@Test public void stop() throws Exception{
		press(a.kaisi);
		await("a jump",()->chaos.kaisuu>0);
		press(a.owari);
		assertFalse(a.isStart);
		// Stop resets kaisuu to 0, it stays 0 for 1.3 s, and picking a choice works again.
		assertEquals(0,chaos.kaisuu);
		Thread.sleep(1300);
		assertEquals(0,chaos.kaisuu);
		pick(a.choice1,1);
		assertEquals(4,a.nkaku);
	}

	@Test public void speed() throws Exception{
		a.scrollbar1.setValue(300);
		// TRACK and BLOCK_INCREMENT copy the value into mati; unit steps move it by 20.
		scroll(AdjustmentEvent.TRACK);
		assertEquals(300,a.mati);
		scroll(AdjustmentEvent.UNIT_DECREMENT);
		assertEquals(280,a.mati);
		assertEquals(280,a.scrollbar1.getValue());
		scroll(AdjustmentEvent.UNIT_INCREMENT);
		assertEquals(300,a.mati);
		a.scrollbar1.setValue(310);
		scroll(AdjustmentEvent.BLOCK_INCREMENT);
		assertEquals(310,a.mati);
		a.scrollbar1.setValue(0);
		scroll(AdjustmentEvent.TRACK);
		scroll(AdjustmentEvent.UNIT_DECREMENT);
		// From 0, a decrement ends at 1.
		await("delay clamped to 1",()->a.mati==1);
		press(a.kaisi);
		await("a jump",()->chaos.kaisuu>0);
	}

	@Test public void ends() throws Exception{
		press(a.kaisi);
		await("first jump",()->chaos.kaisuu>0);
		// Moving the counter close to the limit lets the run stop by itself at 5000.
		chaos.kaisuu=4998;
		await("stop by itself",()->!a.isStart);
		assertEquals(5000,chaos.kaisuu);
		assertEquals("Jump 5000",a.total.getText().trim());
		Thread.sleep(100);
		assertEquals(5000,chaos.kaisuu);
		pick(a.choice1,1);
		assertEquals(4,a.nkaku);
	}

	@Test public void life() throws Exception{
		Thread t=a.thread;
		assertTrue(t.isAlive());
		// A second start keeps the same thread.
		a.start();
		assertSame(t,a.thread);
		a.stop();
		t.join(1000);
		assertFalse(t.isAlive());
	}
}
