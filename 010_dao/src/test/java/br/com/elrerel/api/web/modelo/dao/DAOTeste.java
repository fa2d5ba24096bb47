/*
 * Supplies GenericoDAO with a Hibernate configuration and session factory for the given annotated
 * entity classes, both built in the constructor from system properties. It also runs SQL script
 * resources over a plain JDBC connection that uses the same URL, user and password, read back from
 * the configuration.
 */
package br.com.elrerel.api.web.modelo.dao;

import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * O GenericoDAO concreto que o chamador da biblioteca entrega, para os testes: MariaDB/MySQL em
 * -Ddb.url (padrao jdbc:mariadb://127.0.0.1:3306/test), -Ddb.user (root) e -Ddb.password (vazia).
 */
public class DAOTeste extends GenericoDAO<IPersistent> {

	/**
	 * Kept after the factory is built so getConfiguration and executarScript can read the
	 * connection properties from it.
	 */
	private final Configuration configuration = new Configuration();

	private final SessionFactory sessionFactory;

	public DAOTeste(Class<?>... entidades) {
		configuration.setProperty("hibernate.connection.driver_class", "org.mariadb.jdbc.Driver");
		configuration.setProperty("hibernate.connection.url", System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/test"));
		configuration.setProperty("hibernate.connection.username", System.getProperty("db.user", "root"));
		configuration.setProperty("hibernate.connection.password", System.getProperty("db.password", ""));
		// Autocommit is on at the connection level.
		configuration.setProperty("hibernate.connection.autocommit", "true");
		configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL5InnoDBDialect");
		for (Class<?> entidade : entidades) {
			configuration.addAnnotatedClass(entidade);
		}
		// Each DAOTeste instance builds its own factory.
		sessionFactory = configuration.buildSessionFactory();
	}

	@Override
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	/** Roda um script SQL do classpath no formato do cliente mysql (aceita DELIMITER). */
	public void executarScript(String recurso) throws Exception {
		// Reads the whole resource as UTF-8.
		String texto = new String(getClass().getClassLoader().getResourceAsStream(recurso).readAllBytes(), StandardCharsets.UTF_8);
		String delimitador = ";";
		StringBuilder comando = new StringBuilder();
		try (Connection conexao = DriverManager.getConnection(configuration.getProperty("hibernate.connection.url"),
				configuration.getProperty("hibernate.connection.username"), configuration.getProperty("hibernate.connection.password"));
				Statement statement = conexao.createStatement()) {
			// Works line by line: lines starting with -- are dropped, others accumulate until a
			// trimmed line ends with the current delimiter, and text after the last delimiter is
			// never run.
			for (String linha : texto.split("\n")) {
				String limpa = linha.trim();
				if (limpa.toUpperCase().startsWith("DELIMITER ")) {
					// "DELIMITER " has ten characters, so "DELIMITER $$" makes $$ the delimiter;
					// the DELIMITER line itself is not sent.
					delimitador = limpa.substring(10).trim();
				} else if (!limpa.startsWith("--")) {
					comando.append(linha).append('\n');
					if (limpa.endsWith(delimitador)) {
						String sql = comando.toString().trim();
						// Only the trailing delimiter is cut off: with $$ active, a command ending
						// in "end$$" is sent ending in "end".
						statement.execute(sql.substring(0, sql.length() - delimitador.length()));
						comando.setLength(0);
					}
				}
			}
		}
	}
}
