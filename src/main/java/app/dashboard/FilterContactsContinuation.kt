/*
 * Publishes repository contacts matching the query to the filtered-contacts holder.
 */
package app.dashboard

internal suspend fun DashboardViewModel.filterContacts(query: String) {
    filteredContacts.value = repository.filterContactsList(query)
}
