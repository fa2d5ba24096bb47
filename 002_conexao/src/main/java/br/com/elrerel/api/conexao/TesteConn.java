/*
 * Command-line probe that opens an HTTP connection to a fixed URL and prints how far it gets.
 */
package br.com.elrerel.api.conexao;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TesteConn {

	public static void main(String[] args) {
		try {
			testURL();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints 1, 2 and 3 after each step so that a hang or failure can be placed. On a non-200
	 * status it prints the connect timeout setting, not the status. An IOException is logged and
	 * rethrown to main, which prints it again.
	 */
	public static void testURL() throws Exception {
		String strUrl = "https://gooaasgle.com";
		try {
			URL url = new URL(strUrl);
			System.out.println("1");
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			System.out.println("2");
			urlConn.connect();
			System.out.println("3");
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				System.out.println("OK");
			} else {
				System.out.println("erro" + urlConn.getConnectTimeout());
			}
		} catch (IOException ex) {
			System.err.println("Error creating HTTP connection");
			ex.printStackTrace();
			throw ex;
		}
	}

}
