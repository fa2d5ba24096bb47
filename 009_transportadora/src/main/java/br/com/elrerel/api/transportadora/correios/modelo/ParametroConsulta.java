/*
 * Holds the arguments of a CalcPrecoPrazo call and binds them by JAXB field access to the element
 * names on each field, in the package namespace. The full constructor normalizes its input: login
 * and password fall back to empty strings, the two flags become "S" or "N", and the envelope
 * format forces height to zero. The no-argument constructor and the setters apply none of this, so
 * values set through them reach the XML as given. getConsultaCorreios builds one instance from
 * fixed sample values.
 */
package br.com.elrerel.api.transportadora.correios.modelo;

import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.transportadora.TipoEmbalagem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "CalcPrecoPrazo", namespace = "http://tempuri.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalcPrecoPrazo")
public class ParametroConsulta {

    /**
     * Defaults to an empty string instead of null, so JAXB still writes the element when no login
     * is supplied.
     */
    @XmlElement(name = "nCdEmpresa")
    private String codigoEmpresa = "";

    @XmlElement(name = "sDsSenha")
    private String senhaAcesso = "";

    /**
     * Required fields start as null, and the no-argument constructor leaves them null until a
     * setter or unmarshalling fills them.
     */
    @XmlElement(name = "nCdServico", required = true)
    private String codigoServicosConsulta = null;

    @XmlElement(name = "sCepOrigem", required = true)
    private String cepOrigem = null;

    @XmlElement(name = "sCepDestino", required = true)
    private String cepDestino = null;

    /**
     * Weight is kept as text, unlike the dimensions, so the caller controls its formatting.
     */
    @XmlElement(name = "nVlPeso", required = true)
    private String peso = null;

    /**
     * Compared against TipoEmbalagem.getCodigoCorreios values; code 3, the envelope code, makes
     * the full constructor zero the height.
     */
    @XmlElement(name = "nCdFormato", required = true)
    private int formatoEmbalagem = 0;

    /**
     * Dimensions are stored in whatever unit the caller passes; this class does no conversion.
     */
    @XmlElement(name = "nVlComprimento", required = true)
    private double comprimento = 0;

    @XmlElement(name = "nVlAltura", required = true)
    private double altura = 0;

    @XmlElement(name = "nVlLargura", required = true)
    private double largura = 0;

    @XmlElement(name = "nVlDiametro", required = true)
    private double diametro = 0;

    /**
     * Flags are sent as "S" or "N" text rather than booleans, with "N" as the default.
     */
    @XmlElement(name = "sCdMaoPropria", required = true)
    private String maoPropria = "N";

    @XmlElement(name = "nVlValorDeclarado", required = true)
    private double valorDeclarado = 0;

    @XmlElement(name = "sCdAvisoRecebimento", required = true)
    private String avisoRecebimento = "N";

    /**
     * JAXB needs this constructor to create instances when unmarshalling. It keeps the field
     * defaults and skips the envelope rule.
     */
    public ParametroConsulta() {

    }

    /**
     * Copies the arguments into the fields, turning the booleans into "S"/"N", and then applies
     * the envelope rule. The rule reads formatoEmbalagem and overwrites altura, so it must run
     * after both are assigned.
     */
    public ParametroConsulta(String codigoEmpresa,
                             String senhaAcesso,
                             String codigoServicosConsulta,
                             String cepOrigem,
                             String cepDestino,
                             String peso,
                             int formatoEmbalagem,
                             double comprimento,
                             double altura,
                             double largura,
                             double diametro,
                             boolean maoPropria,
                             double valorDeclarado,
                             boolean avisoRecebimento) {
        // A login or password that StringUtil.isValida rejects is stored as an empty string
        // instead.
        this.codigoEmpresa = StringUtil.isValida(codigoEmpresa) ? codigoEmpresa : "";
        this.senhaAcesso = StringUtil.isValida(senhaAcesso) ? senhaAcesso : "";
        // The remaining values, null included, are stored without checks.
        this.codigoServicosConsulta = codigoServicosConsulta;
        this.cepOrigem = cepOrigem;
        this.cepDestino = cepDestino;
        this.peso = peso;
        this.formatoEmbalagem = formatoEmbalagem;
        this.comprimento = comprimento;
        this.altura = altura;
        this.largura = largura;
        this.diametro = diametro;
        // For example, true becomes "S" and false becomes "N"; the same mapping applies to
        // avisoRecebimento below.
        this.maoPropria = maoPropria ? "S" : "N";
        this.valorDeclarado = valorDeclarado;
        this.avisoRecebimento = avisoRecebimento ? "S" : "N";

        this.verificarRegraNegocioDimensoes();

    }

    /**
     * Zeroes altura when the format equals the envelope code. For example, formatoEmbalagem 3 with
     * altura 5 leaves altura at 0, while format 1 keeps 5.
     */
    private void verificarRegraNegocioDimensoes() {

        if (TipoEmbalagem.EMVELOPE.getCodigoCorreios() == formatoEmbalagem) {
            altura = 0;
        }
    }

    /**
     * @return the codigoEmpresa
     */
    public String getCodigoEmpresa() {
        return codigoEmpresa;
    }

    /**
     * @param codigoEmpresa the codigoEmpresa to set
     */
    public void setCodigoEmpresa(String codigoEmpresa) {
        this.codigoEmpresa = codigoEmpresa;
    }

    /**
     * @return the senhaAcesso
     */
    public String getSenhaAcesso() {
        return senhaAcesso;
    }

    /**
     * @param senhaAcesso the senhaAcesso to set
     */
    public void setSenhaAcesso(String senhaAcesso) {
        this.senhaAcesso = senhaAcesso;
    }

    /**
     * @return the codigoServicosConsulta
     */
    public String getCodigoServicosConsulta() {
        return codigoServicosConsulta;
    }

    /**
     * @param codigoServicosConsulta the codigoServicosConsulta to set
     */
    public void setCodigoServicosConsulta(String codigoServicosConsulta) {
        this.codigoServicosConsulta = codigoServicosConsulta;
    }

    /**
     * @return the cepOrigem
     */
    public String getCepOrigem() {
        return cepOrigem;
    }

    /**
     * @param cepOrigem the cepOrigem to set
     */
    public void setCepOrigem(String cepOrigem) {
        this.cepOrigem = cepOrigem;
    }

    /**
     * @return the cepDestino
     */
    public String getCepDestino() {
        return cepDestino;
    }

    /**
     * @param cepDestino the cepDestino to set
     */
    public void setCepDestino(String cepDestino) {
        this.cepDestino = cepDestino;
    }

    /**
     * @return the peso
     */
    public String getPeso() {
        return peso;
    }

    /**
     * @param peso the peso to set
     */
    public void setPeso(String peso) {
        this.peso = peso;
    }

    /**
     * @return the formatoEmbalagem
     */
    public int getFormatoEmbalagem() {
        return formatoEmbalagem;
    }

    /**
     * @param formatoEmbalagem the formatoEmbalagem to set
     */
    public void setFormatoEmbalagem(int formatoEmbalagem) {
        // Changing the format here does not re-run the envelope rule, and setAltura does not check
        // it either.
        this.formatoEmbalagem = formatoEmbalagem;
    }

    /**
     * @return the comprimento
     */
    public double getComprimento() {
        return comprimento;
    }

    /**
     * @param comprimento the comprimento to set
     */
    public void setComprimento(double comprimento) {
        this.comprimento = comprimento;
    }

    /**
     * @return the altura
     */
    public double getAltura() {
        return altura;
    }

    /**
     * @param altura the altura to set
     */
    public void setAltura(double altura) {
        this.altura = altura;
    }

    /**
     * @return the largura
     */
    public double getLargura() {
        return largura;
    }

    /**
     * @param largura the largura to set
     */
    public void setLargura(double largura) {
        this.largura = largura;
    }

    /**
     * @return the diametro
     */
    public double getDiametro() {
        return diametro;
    }

    /**
     * @param diametro the diametro to set
     */
    public void setDiametro(double diametro) {
        this.diametro = diametro;
    }

    /**
     * @return the maoPropria
     */
    public String getNaoPropria() {
        // Reads the maoPropria field, which holds "S" or "N" when the full constructor set it.
        return maoPropria;
    }

    /**
     * @param maoPropria the maoPropria to set
     */
    public void setNaoPropria(String maoPropria) {
        // Stores the text as given; nothing limits it to "S" or "N".
        this.maoPropria = maoPropria;
    }

    /**
     * @return the valorDeclarado
     */
    public double getValorDeclarado() {
        return valorDeclarado;
    }

    /**
     * @param valorDeclarado the valorDeclarado to set
     */
    public void setValorDeclarado(double valorDeclarado) {
        this.valorDeclarado = valorDeclarado;
    }

    /**
     * @return the avisoRecebimento
     */
    public String getAvisoRecebimento() {
        return avisoRecebimento;
    }

    /**
     * @param avisoRecebimento the avisoRecebimento to set
     */
    public void setAvisoRecebimento(String avisoRecebimento) {
        this.avisoRecebimento = avisoRecebimento;
    }

    /**
     * Builds a sample request through the full constructor, so the same normalization applies. The
     * login and password are empty and end up empty in either branch of the isValida check.
     */
    public static ParametroConsulta getConsultaCorreios() {
        String codigoEmpresa = "";
        String senhaAcesso = "";
        String codigoServicosConsulta = "40010";
        String cepOrigem = "12345678";
        String cepDestino = "87654321";
        String peso = "1";
        // Format 1 is the CAIXA_PACOTE code, so the envelope rule leaves altura at 20.
        int formatoEmbalagem = 1;

        double comprimento = 20;
        double altura = 20;
        double largura = 20;
        double diametro = 20;

        // Both flags are false here, so each is sent as "N".
        boolean maoPropria = false;
        double valorDeclarado = 120;
        boolean avisoRecebimento = false;

        return new ParametroConsulta(codigoEmpresa,
                senhaAcesso,
                codigoServicosConsulta,
                cepOrigem,
                cepDestino,
                peso,
                formatoEmbalagem,
                comprimento,
                altura,
                largura,
                diametro,
                maoPropria,
                valorDeclarado,
                avisoRecebimento);

    }

}
