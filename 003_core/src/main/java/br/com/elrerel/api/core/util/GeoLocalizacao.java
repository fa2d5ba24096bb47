package br.com.elrerel.api.core.util;

public class GeoLocalizacao {

	public static double getDistancia(double latitude, double longitude, double latitudePto, double longitudePto) {
		// Raio da Terra em metros
		double raioTerra = 6.37814E6;

		double dlon = longitudePto - longitude;
		double dlat = latitudePto  - latitude;

		double a = Math.pow(Math.sin(dlat/2), 2) + Math.cos(latitude) * Math.cos(latitudePto) * Math.pow(Math.sin(dlon/2), 2);
		double distancia = 2 * Math.atan2( Math.sqrt(a), Math.sqrt(1-a));

		return raioTerra * distancia;
	}
}
