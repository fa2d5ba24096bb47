/*
 * Computes the great-circle distance in metres between two latitude and longitude points given in
 * degrees, using the haversine formula.
 */
package br.com.elrerel.api.core.util;

public class GeoLocalizacao {

	public static double getDistancia(double latitude, double longitude, double latitudePto, double longitudePto) {
		// Raio da Terra em metros
		double raioTerra = 6.37814E6;

		double dlon = Math.toRadians(longitudePto - longitude);
		double dlat = Math.toRadians(latitudePto  - latitude);

		double a = Math.pow(Math.sin(dlat/2), 2) + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(latitudePto)) * Math.pow(Math.sin(dlon/2), 2);
		double distancia = 2 * Math.atan2( Math.sqrt(a), Math.sqrt(1-a));

		// Example: two points one degree of latitude apart give 0.017453 rad times 6378140 m,
		// about 111,319 m.
		return raioTerra * distancia;
	}
}
