/*
 * Checks whether a host answers: with a port it opens a TCP connection, and without one it uses an
 * InetAddress reachability probe.
 */
package br.com.elrerel.api.core.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Host {

	public static boolean isDisponivel(String host, Integer porta) {
		return isDisponivel(host, porta, 5);
	}	
	
	public static boolean isDisponivel(String host, Integer porta, int timeOut) {
		if (porta == null) {
			return isEstcaoOnLineInetAddress(host);
		} else {
			Socket socket = null;
			try {
				socket = new Socket();
				// The timeout is given in seconds and converted to milliseconds here; the finally
				// block closes the socket whether or not the connection succeeded.
				socket.connect(new InetSocketAddress(host, porta), timeOut * 1000);
				return socket.isConnected();
			} catch (IOException e) {
				return false;
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static  boolean isEstcaoOnLineInetAddress(String host){
		try {
			InetAddress endereco = InetAddress.getByName(host);
			boolean acessivel = endereco.isReachable(2000);
			if(!acessivel){			
				// An unreachable host still counts as online unless both getHostName and
				// getHostAddress equal the given string.
				if (host.equals(endereco.getHostName()) && host.equals(endereco.getHostAddress())){
					return false;
				}
			}
			return true;			
		} catch (IOException e) {
			return false;
		}		
	}
	
}
