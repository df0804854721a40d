// Stands in for the applet viewer: shows chaos in a window and calls init, start, stop and destroy.
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class chaosviewer{
	public static void main(String[] args){
		final chaos applet=new chaos();
		Frame frame=new Frame("chaos");
		frame.add(applet);
		frame.setSize(360,440);
		frame.setVisible(true);
		applet.init();
		frame.validate();
		applet.start();
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
	}
}
