/*
 * Publishes repository recent chats matching the query into filteredRecentChats.
 */
package app.dashboard

internal suspend fun DashboardViewModel.filterRecentChats(query: String) {
    filteredRecentChats.value = repository.filterRecentChatList(query)
}
