package silver;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WatchThread extends Thread {

    Process p;
    volatile boolean over;

	/**
	 * over starts false, so the thread keeps reading until setOver(true) is called.
	 */
	public WatchThread(Process p) {
        this.p = p;
        this.over= false;
    }

    @Override
    public void run() {
        try {
        	// With no process there is no output to read, so the thread ends at once.
        	if(p == null) {
        		return;
        	}
        	// the reader is closed when the thread ends, normally or on a read error
        	try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
        	String line = null;
            while((p!= null) && !over) {
            	// drain the process output so the process does not block on a full buffer
            	while((line=br.readLine()) != null) {
            		
            	 }
            }               
        	}
            
        } catch (Exception ex) {
            // Read failures, such as a closed stream, are printed and end the thread.
            ex.printStackTrace();
        }
    }
    public void setOver(boolean over) {
    	this.over=over;
    }
}
