// Stand-in for the maker's module ln.base_concurrency, which can't be had: empty, so that ln.base_log resolves.
module ln.base_concurrency {
}
