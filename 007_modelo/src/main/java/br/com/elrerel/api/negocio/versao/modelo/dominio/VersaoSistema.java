/*
 * Maps one row of versaosistemas, keyed by system code, branch and identifier, and supplies static
 * SQL helpers that look up, insert or update that row through a GenericDAO. The statements are
 * built as text: adicionarWhere appends the key condition shared by the lookup and the update, and
 * escapar doubles quotes in string values. The constructor fills hour, date and send flag in the
 * object, but the generated SQL writes curTime(), curdate() and 1 instead of those fields.
 */
package br.com.elrerel.api.negocio.versao.modelo.dominio;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.GenericDAO;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.Date;

@SpaceTable(name = "versaosistemas")
public class VersaoSistema implements IPersistent {

    @SpaceColumn(name = "ves_siscodigo")
    private int sistemaCodigo;

    @SpaceColumn(name = "ves_filcodigo")
    private int filialCodigo;

    @SpaceColumn(name = "ves_identific")
    private String identificador;

    @SpaceColumn(name = "ves_rlssistema")
    private String releaseSistema;

    @SpaceColumn(name = "ves_horaatualiz")
    private String horaAtaulizacao;

    /**
     * The field initializer runs before the constructor body, so the default constructor can
     * format this same instant into horaAtaulizacao.
     */
    @SpaceColumn(name = "ves_dataatualiz")
    private Date dataAtaulizacao = new Date();

    @SpaceColumn(name = "ves_enviar")
    private int flagEnviar;

    /**
     * Derives horaAtaulizacao from dataAtaulizacao through Conversao.formatarDataHHMMSS and sets
     * the send flag to 1.
     */
    public VersaoSistema() {
        this.horaAtaulizacao = Conversao.formatarDataHHMMSS(this.dataAtaulizacao);
        this.flagEnviar = 1;
    }

    public VersaoSistema(int sistemaCodigo, int filialCodigo, String identificador, String releaseSistema) {
        this();
        this.sistemaCodigo = sistemaCodigo;
        this.filialCodigo = filialCodigo;
        this.identificador = identificador;
        this.releaseSistema = releaseSistema;
    }

    public int getSistemaCodigo() {
        return sistemaCodigo;
    }

    public void setSistemaCodigo(int sistemaCodigo) {
        this.sistemaCodigo = sistemaCodigo;
    }

    public int getFilialCodigo() {
        return filialCodigo;
    }

    public void setFilialCodigo(int filialCodigo) {
        this.filialCodigo = filialCodigo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getReleaseSistema() {
        return releaseSistema;
    }

    public void setReleaseSistema(String releaseSistema) {
        this.releaseSistema = releaseSistema;
    }

    public String getHoraAtaulizacao() {
        return horaAtaulizacao;
    }

    public void setHoraAtaulizacao(String horaAtaulizacao) {
        this.horaAtaulizacao = horaAtaulizacao;
    }

    public Date getDataAtaulizacao() {
        return dataAtaulizacao;
    }

    public void setDataAtaulizacao(Date dataAtaulizacao) {
        this.dataAtaulizacao = dataAtaulizacao;
    }

    public int getFlagEnviar() {
        return flagEnviar;
    }

    public void setFlagEnviar(int flagEnviar) {
        this.flagEnviar = flagEnviar;
    }

    @Override
    public Table getTable() {
        return null;
    }

    @Override
    public void setTable(Table table) {

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Selects only the key column for rows matching adicionarWhere's condition. Existence is
     * decided by ListUtil.isValida on the returned values.
     */
    public static boolean isExiste(GenericDAO<IPersistent> dao, VersaoSistema versaoSistema) {
        StringBuilder select = new StringBuilder();
        select.append("SELECT ves_siscodigo FROM versaosistemas");
        adicionarWhere(select, versaoSistema);
        return ListUtil.isValida(dao.listUniqueField(select.toString(), "ves_siscodigo"));
    }

    /**
     * Appends the system and branch numbers as they are, plus an identificador condition. A null
     * identificador matches empty, null or single-space values, while an empty string matches only
     * ''. For example, system 9, branch 0 and identificador "" give WHERE ves_siscodigo = 9 AND
     * ves_filcodigo = 0 AND ves_identific = ''.
     */
    private static void adicionarWhere(StringBuilder where, VersaoSistema versaoSistema) {
        where.append(" WHERE");
        where.append(" ves_siscodigo = ").append(versaoSistema.getSistemaCodigo()).append(" AND");
        where.append(" ves_filcodigo = ").append(versaoSistema.getFilialCodigo()).append(" AND");
        if (versaoSistema.getIdentificador() != null) {
            where.append(" ves_identific = '").append(escapar(versaoSistema.getIdentificador())).append("'");
        } else {
            where.append(" (ves_identific = '' or ves_identific is null or ves_identific = ' ')");
        }
    }

    /**
     * The column list order must match the VALUES order. A null identificador or release is
     * written as '' by escapar, and hour, date and send flag come from database functions and the
     * literal 1, not from this object.
     */
    public static void inserirRelease(GenericDAO<IPersistent> dao, VersaoSistema versaoSistema) {
        StringBuilder insert = new StringBuilder();
        insert.append("INSERT INTO versaosistemas");
        insert.append(" (");
        insert.append(" ves_siscodigo,");
        insert.append(" ves_filcodigo,");
        insert.append(" ves_identific,");
        insert.append(" ves_rlssistema,");
        insert.append(" ves_horaatualiz,");
        insert.append(" ves_dataatualiz,");
        insert.append(" ves_enviar");
        insert.append(" )");
        insert.append(" VALUES");
        insert.append(" (");
        insert.append(versaoSistema.getSistemaCodigo());
        insert.append(",").append(versaoSistema.getFilialCodigo());
        insert.append(",'").append(escapar(versaoSistema.getIdentificador())).append("'");
        insert.append(",'").append(escapar(versaoSistema.getReleaseSistema())).append("'");
        insert.append(",").append(" curTime()");
        insert.append(",").append(" curdate()");
        insert.append(",").append(" 1");
        insert.append(")");
        dao.execSql(insert.toString());
    }

    /**
     * Changes only release, hour, date and send flag, leaving the key columns as they are. It uses
     * the same WHERE as isExiste, so every row sharing the key is updated.
     */
    public static void atualizarRelease(GenericDAO<IPersistent> dao, VersaoSistema versaoSistema) {
        StringBuilder update = new StringBuilder();
        update.append("UPDATE versaosistemas SET");
        update.append(" ves_rlssistema = '").append(escapar(versaoSistema.getReleaseSistema())).append("'");
        update.append(", ").append(" ves_horaatualiz = curTime()");
        update.append(", ").append(" ves_dataatualiz = curdate()");
        update.append(", ").append(" ves_enviar = 1");
        adicionarWhere(update, versaoSistema);
        dao.execSql(update.toString());
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapar(String valor) {
        // Null becomes the empty string; for example, d'agua becomes d''agua.
        return valor == null ? "" : valor.replace("'", "''");
    }
}
