package com.jalrebex.supriseble.base

import java.io.Serializable

/**
 * One page of a list from the cloud.
 */
class BaseList<T>(var data: List<T>, var current_page: Int, var total: Int, var last_page: Int) : Serializable
