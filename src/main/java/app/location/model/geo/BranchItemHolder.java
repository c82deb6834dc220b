/*
 * Holds one BranchesItem in a public field that callers read or reassign; it has no Gson
 * annotations.
 */
package app.location.model.geo;

import bank.branch.BranchesItem;

public class BranchItemHolder {

    public BranchesItem branchItem;
}
