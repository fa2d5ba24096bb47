/*
 * Package shapes, each mapped to a carrier code from 1 to 3; the fallback 0 is never reached.
 */
package br.com.elrerel.api.transportadora;

public enum TipoEmbalagem {
	
	CAIXA_PACOTE,
	ROLO_PRISMA,
	EMVELOPE;
	
	
	public int getCodigoCorreios(){
		
		switch (this) {
		case CAIXA_PACOTE:
			return 1;
		case ROLO_PRISMA:
			return 2;
		case EMVELOPE:
			return 3;
		}
		
		return 0;
		
	}

}
