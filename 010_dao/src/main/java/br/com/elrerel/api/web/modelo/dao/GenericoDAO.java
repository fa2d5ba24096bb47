/*
 * Generic Hibernate data access base for IPersistent entities, where subclasses supply the
 * SessionFactory and Configuration. All methods share one Session held in a field: openSession
 * creates or replaces it, beginTransaction starts work on it, and commitTransaction,
 * rollBackTransaction or disconnect close it. Writes need that session already open; otherwise
 * they print a message and return 0 or null. Reads use one of two paths: Hibernate Criteria or
 * native queries that flush and clear the session afterwards, or raw JDBC ResultSets taken from
 * the session's connection or from a DriverManager connection built from hibernate.connection.*
 * properties. Reflection over JPA and Space annotations supplies the table, column and key names
 * used to build SQL and to draw free key numbers from the retnumero database function.
 */
package br.com.elrerel.api.web.modelo.dao;

import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceId;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.GenericDAO;
import br.com.elrerel.api.spa.model.dao.GenericoDAOException;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.impl.SessionImpl;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

public abstract class GenericoDAO<T extends IPersistent> extends GenericDAO<T> {
	
	/**
	 * Column labels that list(String) requires in its SQL text and reads from each row; these
	 * statics are not final, so any assignment changes them for every subclass.
	 */
	public static String COLUNA_ID = "id";
	public static String COLUNA_VALOR = "valor";

	public abstract SessionFactory getSessionFactory();
	
	public abstract Configuration getConfiguration();
	
	/**
	 * Shared by every method of this object; any call that opens a session may replace it.
	 */
	protected Session session = null;
	
	protected Connection con = null;
	
	/**
	 * Set only by beginTransaction; commit and rollback check its state before acting.
	 */
	private Transaction transaction = null;
	
	/**
	 * Holds the last connection handed out by getConnection and is overwritten on each call.
	 */
	private Connection connection = null;
	
	/**
	 * Returns the JDBC connection under the shared session only while that session is open and
	 * connected; reaching it needs the SessionImpl cast. A failure is printed and null is returned
	 * so getConnection can fall back.
	 */
	public Connection getSessionConnection() {
		
		Connection result = null;
		
        if(session != null && session.isOpen() && session.isConnected()) {
        	try {
        		result = ((SessionImpl)session).connection();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        return result;
	}
	
	/**
	 * The session's connection is preferred; otherwise the driver class is loaded and a new
	 * DriverManager connection is opened, and the caller owns it.
	 */
	public Connection getConnection() throws SQLException, ClassNotFoundException {
		
		connection = getSessionConnection();
		
		if(connection != null && !connection.isClosed()) {
			return connection;
		}
		
        String driver = getConfiguration().getProperty(
        		"hibernate.connection.driver_class");
        String url = getConfiguration().getProperty(
        		"hibernate.connection.url");
        String usuario = getConfiguration().getProperty(
        		"hibernate.connection.username");
        String senha = getConfiguration().getProperty(
        		"hibernate.connection.password");
        Class.forName(driver);

		connection = DriverManager.getConnection(url, usuario, senha);
		return connection;
	}
	
	/**
	 * Gives true only for a hibernate.show_sql value equal to "true" in any letter case; a missing
	 * property gives false.
	 */
	public boolean isShowSql() {
		
		String show = getConfiguration().getProperty("hibernate.show_sql");
		return show != null && show.equalsIgnoreCase("TRUE") ?  
				 true : false;
	}
	
	
	public ResultSet listResultSet(String sql, Object...objects) throws ClassNotFoundException, SQLException {
		
		PreparedStatement preparedStatement = null;
		
		// Opening the session first lets getConnection reuse the session's connection instead of
		// opening a new one.
		openSession();
		showSql(sql);
		
		preparedStatement = getConnection().prepareStatement(sql);
		// The statement closes itself when its result set is closed, so callers only need to close
		// the ResultSet.
		preparedStatement.closeOnCompletion();
		
		int i = 0;
		
		// Arguments bind in order from position 1, each non-null one as its toString text. A null
		// binds as VARCHAR NULL only when its position is within the placeholder count; extra
		// nulls are skipped. Because of this, (sql, null, null) works for SQL with no
		// placeholders. Example: ("5", null) against one placeholder gives setString(1, "5"), and
		// position 2 is skipped because 2 > 1.
		if(objects != null) {
			for(Object object : objects) {
				i++;
				if(object != null) {
					preparedStatement.setString(i, object.toString());
				} else if(i <= preparedStatement.getParameterMetaData().getParameterCount()) {
					preparedStatement.setNull(i, java.sql.Types.VARCHAR);
				}
			}
		}
		return preparedStatement.executeQuery();
	}
	
	private void showSql(String sql) {
		
		if(isShowSql()) {
			System.out.println(sql);
		}
	}
	
	/**
	 * save returns the generated identifier, and flush sends the INSERT now, inside the current
	 * transaction.
	 */
	public Serializable insertObject(T t) {
		Serializable serializable = null;
		if(session != null && session.isOpen()) {
			serializable = session.save(t);
			session.flush();
		} else {
			printErrorSessionNotOpen();
		}
		return serializable;
	}
	
	/**
	 * Yields the identifier only when it is an Integer; any other identifier type, or a closed
	 * session, gives 0.
	 */
	public int insert(T t) {
		Integer retorno = 0;
		
		Object result = insertObject(t);
		
		if(result instanceof Integer) {
			retorno = (Integer) result;
		}
		
		return retorno;
	}
	
	/**
	 * Returns 1 after the flush whenever the session is open, whatever the row count.
	 */
	public int update(T t) {
		
		if(session != null && session.isOpen()) {
			session.update(t);
			session.flush();
			return 1;
		} else {
			printErrorSessionNotOpen();
		}
		return 0;
	}
	
	public int execSql(String sql) {
		return executeUpdate(sql);
	}
	
	/**
	 * Runs native SQL and returns the row count reported by Hibernate.
	 */
	public int executeUpdate(String sql) {
		
		if(session != null && session.isOpen()) {
			int result = 
					session.createSQLQuery(sql).executeUpdate();	
			session.flush();
			return result;
		} else {
			printErrorSessionNotOpen();
		}
		return 0;
	}
	
	public int delete(T t) {
		
		if(session != null && session.isOpen()) {
			session.delete(t);
			session.flush();
			return 1;
		} else {
			printErrorSessionNotOpen();
		}
		return 0;
	}

	public String recuperarColunasClasse(@SuppressWarnings("rawtypes") Class classe) {
		
		String colunas = "";
		
		Field[] fields = classe.getDeclaredFields();

		for (Field field : fields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				
				if(colunas.trim().length() == 0) {
					colunas = column.name();
				} else {
					colunas += ",";
					colunas += column.name();
				}
			} else if(field.isAnnotationPresent(EmbeddedId.class)) {
				colunas += (colunas.trim().length() > 0 ? "," : "") 
						+ recuperarColunasClasse(field.getType());
			}
		}
		return colunas;
	}
	
	public <E extends T> int getRetNumero(Class<E> entidade, int filialCodigo) {
		return getRetNumero(entidade, filialCodigo, 1);
	}
	
	/**
	 * Table and key column come from annotations; an entity without exactly one key field throws
	 * IllegalArgumentException here.
	 */
	public <E extends T> int getRetNumero(Class<E> entidade, int filialCodigo, int incremento) {
		String nomeTabela = getNomeTabela(entidade);
		String campoPK = getCampoPKUnico(entidade);
		return getRetNumero(nomeTabela, campoPK, filialCodigo, incremento);
	}
	
	private boolean validarRetNumero(String nomeTabela, String campoPK, int retNumero) {
		
		// A number is usable only when no row of the table already has it as its key.
		if(count(nomeTabela, campoPK + " = " + retNumero) == 0) {
			return true;
		}
		return false;
	}
	
	private <E extends T>  String getCampoPKUnico(Class<E> entidade) 
				throws IllegalArgumentException {
		
		Field[] fields = entidade.getDeclaredFields();
		String campoId = null;
		int countChave = 0;
		for(Field field : fields) {
			
			if(field.isAnnotationPresent(Id.class) ||
					field.isAnnotationPresent(SpaceId.class)) {
				campoId = getCampoField(field);
				countChave++;
			}
		}
		
		if(countChave > 1 || campoId == null) {
			throw new IllegalArgumentException("A entidade " + entidade.getName() + 
					" não apresenta um unico ID ou não possue anotaçoes que representem o campo ID no banco de dados");
		}
		return campoId;
	}
	
	private String getCampoField(Field field)
			throws IllegalArgumentException {
		
		// @Column is checked before @SpaceColumn, so its name wins when a field has both.
		if(field.isAnnotationPresent(Column.class)) {
			return field.getAnnotation(Column.class).name();
		} else if(field.isAnnotationPresent(SpaceColumn.class)) {
			return field.getAnnotation(SpaceColumn.class).name();
		} else {
			throw new IllegalArgumentException("O atributo " + field.getName() + " da classe " + field.getDeclaringClass().getName() + 
					" não apresenta a anotação que representa o campo no banco de bados");
		}		
	}

	public int getRetNumero(String tabela, String campoPK, int filialCodigo, int incremento) {
		
		// The number comes from the database function retnumero, given the table, branch code and
		// increment; it stays 0 if no row is returned.
		String sql = "select retnumero('" + tabela + "', " + filialCodigo + ", " + incremento + " ) as retnumero";
		showSql(sql);
		
		int retNumero = 0;
		ResultSet resultSet = null;
		try {
			resultSet = listResultSet(sql, null, null);
			if(resultSet != null) {
				
				// Only the first row is read.
				if(resultSet.first()) {
					
					retNumero = resultSet.getInt("retnumero");
				}
			}
			
		} catch (Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		} finally {
			closeResultSet(resultSet);
		}

		boolean retNumeroValido = 
				validarRetNumero(tabela, campoPK, retNumero);
		
		// A number already in use as a key is not returned; the method calls itself to ask the
		// function for another, until a free one comes back.
		if(retNumeroValido) {
			return retNumero;
		}
		
		return getRetNumero(tabela, campoPK, filialCodigo, incremento);
	}
	
	public <E extends T> List<E> list(Class<E> classe, String from, 
			String where, String[] args, 
				String orderBy, String groupBy) {
		
		// A blank from clause falls back to the Criteria-based overload.
		if(from == null || from.trim().isEmpty()) {
			return list(classe, where, args, orderBy, groupBy);
		}
		
		String colunas = recuperarColunasClasse(classe);
		String nomeTabela = getNomeTabela(classe);
		
		// When no column is mapped, "*" selects every column.
		colunas = colunas != null && !colunas.isEmpty() ? colunas : "*";
		from = from != null && !from.isEmpty() ? from : nomeTabela; 
		// Every occurrence of "from" is removed, and the table name is put in front unless the
		// text already starts with it. Callers can therefore pass only a join. Example: for table
		// "cliente" and "join cidade c on c.id = cidade" the clause becomes "cliente join cidade c
		// on c.id = cidade".
		from = from.replace("from", "");
		from = from.startsWith(nomeTabela) ? from : nomeTabela + " " + from;
		
		where = where != null && !where.isEmpty() ? "where " + where : "";
		
		groupBy = groupBy != null && !groupBy.isEmpty()	? " group by " + groupBy : "";
		
		orderBy = orderBy != null && !orderBy.isEmpty()	? " order by " + orderBy : "";
		
		String sql = "select " + colunas + " from " + from.trim() + 
						" " + where + " " + groupBy + " " + orderBy;
		
		// The native query maps each row onto the entity through addEntity.
		return list(classe, sql.trim());
	}
	
	public <E extends T> String getNomeTabela(Class<E> classe) {
		
		// @Table is checked before @SpaceTable; null when the class has neither.
		if(classe.isAnnotationPresent(Table.class)) {
			return classe.getAnnotation(Table.class).name();
		} else if(classe.isAnnotationPresent(SpaceTable.class)) {
			return classe.getAnnotation(SpaceTable.class).name();
		}
		return null;
	}
	
	public <E extends T> List<E> list(Class<E> classe, String where, 
			String[] parametros, String orderBy, String groupBy) {
		
		List<E> listaRegistros = null;
		
		try {
			openSession();
			
			// The where text is a raw SQL fragment whose ? placeholders are bound as strings.
			Criteria c = session.createCriteria(classe);

			if(where != null && !where.isEmpty()) {
				c.add(restricaoSql(where, parametros));
			}
			
			if(orderBy != null && !orderBy.isEmpty()) {
				
				// Each comma-separated name is taken as an entity property and sorted ascending.
				String[] campos = orderBy.split(",");
				
				for(String campo : campos) {
					c.addOrder(Order.asc(campo.trim()));
				}
			}
			
			if(groupBy != null && !groupBy.isEmpty()) {
				// A single grouped property turns the result into that property's values instead
				// of entities.
				c.setProjection(Projections.groupProperty(groupBy));
			}
			
			listaRegistros = c.list();

		} catch (Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		} finally {
			// Runs whether or not the query fails; see clearSession for its effect on entities
			// already loaded.
			clearSession();
		}
		
		return listaRegistros;
	}
	
	/**
	 * Builds one entity from the first row through JDBC, using a public no-argument constructor
	 * and the inherited copyCursorData with table metadata. Gives null when there is no row.
	 */
	public <E extends T> E uniqueResultResultSet(Class<E> classe, String SQL, Object[] args) throws ClassNotFoundException, SQLException, InstantiationException, IllegalAccessException {
		
		ResultSet resultSet = null;
		
		E record = null;
		
		try {
			resultSet = listResultSet(SQL, args);
			
			if(resultSet != null) {
				if(resultSet.first()) {
					record = classe.newInstance();

					
					br.com.elrerel.api.spa.model.dao.db.Table table = getTableFromPersistentObject(record);
					copyCursorData(record, resultSet, table);
				}
			}
		} finally {
			if(resultSet != null) try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return record;
	}
	
	public <E extends T> List<E> list(Class<E> classe, String SQL, Object[] args) throws ClassNotFoundException, SQLException, InstantiationException, IllegalAccessException {
		
		ResultSet resultSet = null;
		
		List<E> listOfRecords = null;
		try {
			resultSet = listResultSet(SQL, args);
			
			if(resultSet != null) {
				
				listOfRecords = new ArrayList<E>();
				
				// The first instance is created before the loop to obtain the table metadata, then
				// filled by the first row.
				E novo = classe.newInstance();
				
				
				br.com.elrerel.api.spa.model.dao.db.Table table = getTableFromPersistentObject(novo);

				while (resultSet.next()) {
					
					if(novo == null) {
						novo = classe.newInstance();
					}
					
					copyCursorData(novo, resultSet, table);
					
					listOfRecords.add(novo);
					// Clearing the reference makes each later row get its own new instance; an
					// empty result gives an empty list.
					novo = null;
				}
				return listOfRecords;
			}
		} finally {
			if(resultSet != null) try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return listOfRecords;
	}
	
	
	public HashMap<String, Object> list(String sql) throws ClassNotFoundException, SQLException {
		
		HashMap<String, Object> hashMap = null;
		
		// The checks are substring checks on the SQL text; when they fail, null is returned
		// without querying.
		if(sql == null || sql.trim().isEmpty() || !sql.contains(COLUNA_ID) 
				|| !sql.contains(COLUNA_VALOR)) {
			return hashMap;
		}
		
		ResultSet resultSet = null;
		
		try {
			resultSet = listResultSet(sql, null, null);
			
			if(resultSet != null) {
				
				hashMap = new HashMap<String, Object>();
				while (resultSet.next()) {
					
					String id = resultSet.getString(COLUNA_ID);
					Object object = resultSet.getObject(COLUNA_VALOR);
					
					// Rows with a null id or value are skipped, and a repeated id keeps the last
					// value read.
					if(id != null && object != null) {
						hashMap.put(id, object);
					}
				}
			}

		} finally {
			try {
				if(resultSet != null) {
					resultSet.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hashMap;
	}

	
	/**
	 * Returned columns must match the entity's mapping for addEntity to build instances.
	 */
	@SuppressWarnings("unchecked")
	public <E extends T> List<E> list(Class<E> classe, String SQL) {
		
		List<E> listResult = null;
		try {
			openSession();
			SQLQuery sqlQuery = session.createSQLQuery(SQL);
			listResult = sqlQuery.addEntity(classe).list();
		} catch(Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			clearSession();
		}		
		return listResult;
	}
	
	public <E extends T> E uniqueResult(Class<E> classe, String where, String[] args) {
		
		return uniqueResult(classe, where, args, null);
		
	}
	
	public long count(String sql) {
		
		if(sql != null) {
			// The lowercase check means the statement must contain exactly "select count(*)". The
			// value is read from the column labelled "count(*)", so the count must not be aliased.
			if(!sql.toLowerCase().contains("select count(*)")) {
				throw new IllegalArgumentException("O select de conter count(*)." +
						" Ex. select count(*)...");
			}
		}
		
		showSql(sql);
		
		long count = 0;
		
		ResultSet resultSet = null;
		try {
			resultSet = listResultSet(sql, null, null);
			if(resultSet.first()) {
				count = resultSet.getLong("count(*)");
			}
		} catch(Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if(resultSet != null) try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return count;
	}
	
	public long count(String from, String where) {
		
		// A null from returns 0 without querying; a null where leaves out the where clause.
		if(from == null) {
			return 0;
		}
		
		String whereI = where == null ? "" : "where " + where;
		String sql = "select count(*) from " + from + " " + whereI;
		
		return count(sql);
	}
	
	public int maxResult(String from, String coluna, String where) {
		
		if(from == null) {
			return 0;
		}
		
		where = where == null || where.isEmpty() ? "" : "where " + where;
		
		// Aliasing the maximum as "max" lets it be read by label. When no row comes back, or the
		// maximum is SQL NULL, the result is 0.
		String sql = "select max(" + coluna + ") as max " +
						"from " + from + " " + where;
		
		int max = 0;
		
		ResultSet resultSet = null;
		
		try {
			resultSet = listResultSet(sql, null, null);
			if(resultSet.first()) {
				max = resultSet.getInt("max");
			}
		} catch(Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			if(resultSet != null) try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return max;
	}
	
	@SuppressWarnings("unchecked")
	public <E extends T> E uniqueResult(Class<E> classe, String where, 
			String[] args, String groupBy) {
		
		E retorno = null;
		
		try {
			openSession();
			
			Criteria c = session.createCriteria(classe);

			if(where != null && !where.isEmpty()) {
				c.add(restricaoSql(where, args));
			}
			
			if(groupBy != null && !groupBy.isEmpty()) {
				c.setProjection(Projections.groupProperty(groupBy));
			}
			
			// Hibernate throws when more than one row matches, and that is wrapped in
			// GenericoDAOException. With groupBy set, the grouped property value is cast to E.
			retorno = (E) c.uniqueResult();
			
		} catch (Exception ex) {
			throw new GenericoDAOException(ex.getMessage(), ex);
		} finally {
			clearSession();
		}
		
		return retorno;
	}
	
	public <E extends T> E uniqueResult(Class<E> classe, String SQL) {
		
		E result = null;
		try {
			openSession();
			
			result = (E) session.createSQLQuery(SQL)
					.addEntity(classe)
					.uniqueResult();

		} catch(Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		} finally {
			clearSession();
		}
		
		return result;
	}
	
	public<E extends T> int getkeyHierarchy(Class<E> classe, String campo){
		
		int result = 0;
		
		try {
			openSession();
			// The next key is the current maximum of the property plus 1, and 1 for an empty
			// table. Example: a maximum of 41 gives 42. The property must be integer-typed for the
			// cast.
			Criteria c = session.createCriteria(classe);
			c.setProjection(Projections.max(campo));
			
			Integer max = (Integer)c.uniqueResult();
			result = (max != null ? max.intValue() : 0) + 1;
		
		} catch(Exception e) {
			throw new GenericoDAOException(e.getMessage(), e);
		} finally {
			clearSession();
		}
		
		return result;
	}
	
	public Session openSession() throws ClassNotFoundException, SQLException {
		
		// The shared session is replaced when it is missing, closed or disconnected. If the
		// factory's session is not open, another is opened over getConnection.
		if(session == null || !session.isOpen() || !session.isConnected()) {
			session = getSessionFactory().openSession();
			if(!session.isOpen()) {
				session = getSessionFactory().openSession(getConnection());
			}
		}
		return session;
	}
	
	public void sessionClose(Session session) {
		// Only the given session is closed; the field keeps its reference, so the next openSession
		// sees it closed and replaces it.
		if(session != null) {
			if(session.isOpen()) {
				session.close();
			}
		}
	}
	
	public void sessionClose() {
		sessionClose(session);
	}
	
	public void beginTransaction() throws ClassNotFoundException, SQLException {
		// The session is opened first, so the write methods that follow find it open and run
		// within this transaction.
		openSession();
		transaction = session.beginTransaction();
	}
	
	public void commitTransaction() {
		
		try {
			if(transaction != null && transaction.isActive()) {
				// Commit happens only while the transaction is active, and the session is closed
				// in finally even if commit throws.
				transaction.commit();
			}
		} finally {
			sessionClose(session);
		}
	}
	
	public void rollBackTransaction() {
		try {
			// Rollback is skipped once the transaction has been committed or rolled back; the
			// session is closed in either case.
			if(transaction != null && !transaction.wasCommitted() && !transaction.wasRolledBack()) {
				transaction.rollback();
			}
		} finally {
			sessionClose(session);
		}
	}
	
	// where com ? e os seus valores, ligados como texto
	private static Criterion restricaoSql(String where, String[] valores) {
		// sqlRestriction needs one type per value, so the array has the values' length. A null
		// array becomes empty arrays, so a where without placeholders still works.
		Type[] tipos = new Type[valores != null ? valores.length : 0];
		Arrays.fill(tipos, StandardBasicTypes.STRING);
		return Restrictions.sqlRestriction(where, valores != null ? valores : new Object[0], tipos);
	}

	private void clearSession() {
		// Pending changes are written before clear detaches every loaded entity, so later reads
		// load fresh state and entities already returned become detached.
		session.flush();
		session.clear();
	}
	
	private void printErrorSessionNotOpen() {
		System.err.println("The transaction must be initiated before the " +
				"execution" +
				" insertObject methods, insert, update. delete.");
	}
	
	/**
	 * Closes quietly; a failure is printed, not thrown.
	 */
	public static void closeResultSet(ResultSet resultSet) {
		try {
			if(resultSet != null) {
				resultSet.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the shared session, printing instead of throwing any error.
	 */
	public void disconnect() {
		try {
			sessionClose(session);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns [1, 2, 3] into "(1,2,3)" for use in an SQL IN clause. Null is returned when
	 * ListUtil.isValida rejects the list.
	 */
	public static String criarIN(List<Integer> integers) {
		
		if(ListUtil.isValida(integers)) {
			
			StringBuilder result = new StringBuilder();
			
			for(Integer integer : integers) {
				
				if(result.length() > 0) {
					result.append(",");
				}
				result.append(integer);
			}
			
			result.insert(0, "(").append(")");
			
			return result.toString();
		}
		return null;
	}
	
	public String getNomeBanco() {
		
		Configuration configuration = getConfiguration();
		
		if(configuration == null) {
			return null;
		}
		
		char[] url = configuration.getProperty("hibernate.connection.url").toCharArray();
		
		if(url == null || url.length == 0) {
			return null;
		}
		
		String nomeBanco = "";
		List<String> fragmentos = new ArrayList<String>();
		
		for(int i = (url.length - 1); i > 0; i--) {
			String caractere = Character.toString(url[i]);
			
			if(caractere.equals("/")) {
				break;
			}
			fragmentos.add(caractere);
		}
		
		Collections.reverse(fragmentos);
		for(String string : fragmentos) {
			nomeBanco += string;
		}
		return nomeBanco;
	}
	
	/**
	 * Each row's integer column is collected in order, and SQL NULL reads as 0 through getInt. The
	 * list is created only after the query runs, so a failed query leaves the result null.
	 */
	public List<Integer> listUniqueField(String select, String nameUniqueField) {
		ResultSet rs = null;
		
		List<Integer> codigos = null;
		
		try {
			rs = listResultSet(select, null, null);
			
			codigos = new ArrayList<Integer>();
			
			while (rs.next()) {
				
				int codigo = rs.getInt(nameUniqueField);
				codigos.add(codigo);
			}
		} catch (Exception e) {
			// on failure, return whatever was collected so far
		} finally {
			closeResultSet(rs);
		}
		return codigos;
	}
}
