/*
 * Empty interface with no members; UserDaoImpl implements it as its type.
 */
package app.account.dao;

public interface UserDao {
}
