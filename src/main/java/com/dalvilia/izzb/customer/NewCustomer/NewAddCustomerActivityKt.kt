package com.dalvilia.izzb.customer.NewCustomer

/**
 * Distinct request codes; keep 7101–7106 unique within this screen.
 */
private const val REQ_CONTACTS = 7101

private const val REQ_PROJECT = 7102

private const val REQ_SALESMAN = 7103

private const val REQ_DESIGNER = 7104

private const val REQ_SERVICE = 7105

private const val REQ_SOURCE = 7106
