package com.jalrebex.supriseble.base

/**
 * One page of a list from the cloud.
 */
class BaseList<T>(var data: List<T>, var current_page: Int, var total: Int, var last_page: Int)
