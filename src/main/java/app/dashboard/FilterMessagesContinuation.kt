/*
 * Publishes repository messages matching the query to the filtered-messages holder.
 */
package app.dashboard

internal suspend fun DashboardViewModel.filterMessages(query: String) {
    filteredMessages.value = repository.filterMessageList(query)
}
