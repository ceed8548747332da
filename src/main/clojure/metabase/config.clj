(ns metabase.config
  "Settings read from the environment.")

(def run-mode
  "`:prod`, `:dev` or `:test`, from `MB_RUN_MODE` (default `prod`)."
  (keyword (or (System/getenv "MB_RUN_MODE") "prod")))
