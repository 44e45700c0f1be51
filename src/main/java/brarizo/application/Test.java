package brarizo.application;

import com.brarizo.ux.dialogs.AppUtils;

import java.util.Vector;

public class Test {
	
	
	/**
	 * Prints each element of feed-socket.dat. Every exception is reported, including
	 * ClassCastException from non-String elements.
	 */
	public static void main(String[] args) {
		try {
			String header;
			Object obj = AppUtils.loadObject("data/config/feed-socket.dat");
			if(obj != null){
				Vector datas = (Vector<Object>) obj;
				for (int i = 0; i < datas.size(); i++) {
					header = (String) datas.elementAt(i);
					System.out.println("test " + header);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
