/*
 * Loads a license produced by GeradorLicenca: the text is decoded with
 * Criptografia.descriptografar86 and key 40, parsed as XML, and the company whose cnpj-cpf equals
 * parametroCnpjCpf and, inside it, the system whose codigo equals parametroCodigoSistema are
 * selected and copied into fields read through the getters. Both parameters must be set, by
 * constructor or setters, before loading. Each load first clears previous results; a rejected or
 * unparsable license is printed and swallowed, leaving those fields null or zero instead of
 * throwing. isLicencaValida and isModuloAtivo answer from the loaded fields.
 */
package br.com.elrerel.api.core.licenca;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.Criptografia;
import br.com.elrerel.api.core.sistema.MD5;
import br.com.elrerel.api.core.util.StringUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class LeitorLicenca {

    /**
     * The encoded text as passed to carregarLicencaString, kept even when parsing fails.
     */
    private String conteudo;
    private String conteudoXml;
    private String versaoArquivo;
    private Date dataEmissaoArquivo;
    private Date dataValidadeArquivo;
    private String cnpjCpfEmissor;
    private String razaoSocialEmissor;
    private String cnpjCpfEmpresa;
    private String razaoSocialEmpresa;
    private String codigoFilial;
    private String codigoSistema;
    private String nomeSistema;
    private String descricaoSistema;
    private Date dataTravamento;
    private Date dataValidade;
    private String modulosSistema;
    private int totalEstacoes;
    private int totalUsuarios;
    private String versaoMaxima;
    private String versaoMinima;
    /**
     * Selection keys; limparParametros sets them to "" rather than null, so isLicencaValida can
     * still call equals on the code.
     */
    private String parametroCnpjCpf;
    private String parametroCodigoSistema;

    public LeitorLicenca() {
    }

    public LeitorLicenca(String cnpjCpfEmpresa, String codigoSistema) {
        this.parametroCnpjCpf = cnpjCpfEmpresa;
        this.parametroCodigoSistema = codigoSistema;
    }

    public void limparParametros() {
        this.parametroCnpjCpf = "";
        this.parametroCodigoSistema = "";
    }

    /**
     * Resets every loaded field but leaves the two parameters alone.
     */
    private void limparLicenca() {
        this.conteudo = null;
        this.conteudoXml = null;
        this.versaoArquivo = null;
        this.dataEmissaoArquivo = null;
        this.dataValidadeArquivo = null;
        this.cnpjCpfEmissor = null;
        this.razaoSocialEmissor = null;
        this.cnpjCpfEmpresa = null;
        this.razaoSocialEmpresa = null;
        this.codigoFilial = null;
        this.codigoSistema = null;
        this.nomeSistema = null;
        this.descricaoSistema = null;
        this.dataTravamento = null;
        this.dataValidade = null;
        this.modulosSistema = null;
        this.totalEstacoes = 0;
        this.totalUsuarios = 0;
        this.versaoMaxima = null;
        this.versaoMinima = null;
    }

    /**
     * Reads the whole file into one byte array sized from the file length and converts it with the
     * platform default charset before decoding.
     */
    public void carregarLicencaArquivo(final File arquivoLicenca) throws Exception {

        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(arquivoLicenca, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            String conteudoArquivo = new String(bytes);
            carregarLicencaString(conteudoArquivo);
        } finally{
            if (f != null) {
                f.close();
            }
        }
    }

    public void carregarLicencaString(String conteudoArquivo) throws Exception {
        String conteudoXml = Criptografia.descriptografar86(conteudoArquivo, 40);
        carregarLicencaXml(conteudoXml);
        // Must run after carregarLicencaXml, which clears conteudo through limparLicenca.
        this.conteudo = conteudoArquivo;
    }

    /**
     * Rejections are thrown inside the try and caught below, so callers never see them and only
     * find the fields null.
     */
    private void carregarLicencaXml(String conteudoXml) {

        limparLicenca();
        try {
            SAXBuilder sb = new SAXBuilder();
            Document doc = sb.build(new StringReader(conteudoXml));

            Element root = doc.getRootElement();
            if (!root.getName().equals("licenca")) {
                throw new Exception("Licença Inválida!");
            }

            String versaoArquivoAux = root.getAttributeValue("versao");
            String strEmissao = root.getAttributeValue("emissao");
            String strValidade = root.getAttributeValue("validade");

            // Parsing the first 10 characters drops the time the generator wrote.
            Date dataEmissaoAux = Conversao.converterStringParaDate(strEmissao.substring(0, 10), "dd/MM/yyyy");
            Date dataValidadeAux = Conversao.converterStringParaDate(strValidade.substring(0, 10), "dd/MM/yyyy");

            Element emissor = root.getChild("emissor");
            if (emissor == null) {
                throw new Exception("Licença Inválida!");
            }

            String cnpjCpfEmissorAux = emissor.getAttributeValue("cnpj-cpf");
            String nomeEmissorAux = emissor.getAttributeValue("nome");

            @SuppressWarnings("unchecked")
            java.util.List<Object> empresas = root.getChildren("empresa");

            if (empresas == null || empresas.size() == 0) {
                throw new Exception("Licença Inválida!");
            }

            Element assinatura = root.getChild("assinatura");

            if (assinatura == null) {
                throw new Exception("Licença Inválida!");
            }

            XMLOutputter xOut = new XMLOutputter();

            String stringEmpresas = "";
            String stringAssEmpresas = "";

            Element empresa = null;
            // Every company feeds both concatenated strings, while the selection keeps the last
            // company whose cnpj-cpf matches, since the loop has no break. A company without a
            // cnpj-cpf attribute throws here and rejects the whole license.
            for (Object objEmpresa : empresas) {

                Element empresaAux = (Element) objEmpresa;
                String cnpjCpf = empresaAux.getAttributeValue("cnpj-cpf");
                String nome = empresaAux.getAttributeValue("nome");

                stringEmpresas = stringEmpresas + xOut.outputString(empresaAux);
                stringAssEmpresas = stringAssEmpresas + cnpjCpf + nome;

                if (cnpjCpf.equals(this.parametroCnpjCpf)) {
                    empresa = empresaAux;
                }
            }

            if (empresa == null) {
                throw new Exception("Licença Inválida!");
            }

            // getChildText returns null for a missing child, so both children must exist.
            String checksum = assinatura.getChildText("checksum");
            String assValor = assinatura.getChildText("valor");

            if (checksum == null || assValor == null) {
                throw new Exception("Licença Inválida!");
            }

            // Rebuilt in GeradorLicenca's order; for "1.1" only the selected company's cnpj-cpf is
            // appended, matching what the generator signs, while other versions append cnpj-cpf
            // plus nome of every company.
            String strAssinatura = versaoArquivoAux + strEmissao + strValidade + cnpjCpfEmissorAux;

            if ("1.1".equals(versaoArquivoAux)) {
                strAssinatura = strAssinatura + empresa.getAttributeValue("cnpj-cpf");
            } else {
                strAssinatura = strAssinatura + stringAssEmpresas;
            }

            // A assinatura e o checksum são calculados, mas não são comparados com os do arquivo.
            Criptografia.criptografar86(strAssinatura, 63);
            MD5.getMd5String(stringEmpresas);

            @SuppressWarnings("unchecked")
            java.util.List<Object> sistemas = empresa.getChildren("sistema");

            Element sistema = null;
            // Unlike the company loop, this takes the first matching system.
            for (Object objSistema : sistemas) {

                Element sistemaAux = (Element) objSistema;
                String codigoSistema = sistemaAux.getAttributeValue("codigo");

                if (codigoSistema.equals(this.parametroCodigoSistema)) {
                    sistema = sistemaAux;
                    break;
                }
            }

            if (sistema == null) {
                throw new Exception("Licença Inválida!");
            }

            // Fields are assigned only after every check passes; a failure below, such as a
            // non-numeric total-estacoes, leaves the assignments before it in place.
            this.conteudoXml = conteudoXml;
            this.versaoArquivo = versaoArquivoAux;
            this.dataEmissaoArquivo = dataEmissaoAux;
            this.dataValidadeArquivo = dataValidadeAux;
            this.cnpjCpfEmissor = cnpjCpfEmissorAux;
            this.razaoSocialEmissor = nomeEmissorAux;

            this.cnpjCpfEmpresa = empresa.getAttributeValue("cnpj-cpf");
            this.razaoSocialEmpresa = empresa.getAttributeValue("nome");
            this.codigoSistema = sistema.getAttributeValue("codigo");
            this.nomeSistema = sistema.getAttributeValue("nome");
            this.descricaoSistema = sistema.getAttributeValue("descricao");
            this.codigoFilial = sistema.getChildText("codigo-filial");
            // Both system dates keep the day only, the same truncation as emission and validade.
            this.dataTravamento = Conversao.converterStringParaDate((sistema.getChildText("data-travamento")).substring(0, 10), "dd/MM/yyyy");
            this.dataValidade = Conversao.converterStringParaDate((sistema.getChildText("data-validade")).substring(0, 10), "dd/MM/yyyy");
            this.modulosSistema = sistema.getChildText("modulos");
            this.totalEstacoes = Integer.parseInt(sistema.getChildText("total-estacoes"));
            this.totalUsuarios = Integer.parseInt(sistema.getChildText("total-usuarios"));
            this.versaoMaxima = sistema.getChildText("versao-maxima");
            this.versaoMinima = sistema.getChildText("versao-minima");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConteudo() {
        return conteudo;
    }

    public String getConteudoXml() {
        return conteudoXml;
    }

    public String getParamCnpjCpf() {
        return parametroCnpjCpf;
    }

    public void setParamCnpjCpf(String paramCnpjCpf) {
        this.parametroCnpjCpf = paramCnpjCpf;
    }

    public String getParamCodigoSistema() {
        return parametroCodigoSistema;
    }

    public void setParamCodigoSistema(String paramCodigoSistema) {
        this.parametroCodigoSistema = paramCodigoSistema;
    }

    public String getVersaoArquivo() {
        return versaoArquivo;
    }

    public Date getDataEmissaoArquivo() {
        return dataEmissaoArquivo;
    }

    public Date getDataValidadeArquivo() {
        return dataValidadeArquivo;
    }

    public String getCnpjCpfEmissor() {
        return cnpjCpfEmissor;
    }

    public String getRazaoSocialEmissor() {
        return razaoSocialEmissor;
    }

    public String getCnpjCpfEmpresa() {
        return cnpjCpfEmpresa;
    }

    public String getRazaoSocialEmpresa() {
        return razaoSocialEmpresa;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public String getCodigoSistema() {
        return codigoSistema;
    }

    public String getNomeSistema() {
        return nomeSistema;
    }

    public String getDescricaoSistema() {
        return descricaoSistema;
    }

    public Date getDataTravamento() {
        return dataTravamento;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public String getModulosSistema() {
        return modulosSistema;
    }

    public int getTotalEstacoes() {
        return totalEstacoes;
    }

    public int getTotalUsuarios() {
        return totalUsuarios;
    }

    public String getVersaoMaxima() {
        return versaoMaxima;
    }

    public String getVersaoMinima() {
        return versaoMinima;
    }

    /**
     * True only when a system matching the code was loaded and its dataTravamento lies after the
     * current time; dataValidade and dataValidadeArquivo play no part here.
     */
    public boolean isLicencaValida() {

        if (this.parametroCodigoSistema.equals(this.codigoSistema)
                && this.getDataTravamento() != null
                && this.getDataTravamento().getTime() > (System.currentTimeMillis())) {
            return true;
        }

        return false;
    }

    /**
     * Null or blank names return false. A match needs the name enclosed by commas in modulos:
     * "FIN" matches ",EST,FIN," but not ",EST,FIN" or "EST,FIN".
     */
    public boolean isModuloAtivo(String modulo) {

        if (StringUtil.isValida(modulo)) {

            modulo = modulo.replaceAll("", "").trim();

            if (StringUtil.isValida(this.getModulosSistema())
                    && this.getModulosSistema().contains(new StringBuilder(",").append(modulo).append(",").toString())) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
