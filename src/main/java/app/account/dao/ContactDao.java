/*
 * Empty interface with no members; ContactDaoImpl implements it as its type.
 */
package app.account.dao;

public interface ContactDao {
}
